/*
 * Moves a set of selected items to another category. onCreate takes the pending ItemsProvider from
 * the Navigator, lists root category names as radio buttons, and preselects the category the
 * selected items share, if they all share one. Submitting with a checked name either finishes at
 * once when nothing changed, or sets result 11 and runs a background task that hands the items and
 * new name to the same provider, cast to ListHeaderView, then finishes. start and refresh open a
 * category picker whose result rebuilds the radio buttons and checks the picked one.
 */
package com.braverel.shopteo.modules.item;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.controls.RadioButtonGroupHelper;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.callbacks.AddItemListener;
import com.braverel.shopteo.definitions.callbacks.ItemsProvider;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.callbacks.Starter;
import com.braverel.shopteo.definitions.classes.BaseEditPage;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.modules.list.classes.CountedItem;
import com.braverel.shopteo.modules.list.classes.ListHeaderView;
import com.braverel.shopteo.sync.ItemPicker;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.CollectionUtils;
import com.braverel.shopteo.utils.ViewUtils;
import com.braverel.shopteo.Navigator;

import java.util.ArrayList;
import java.util.List;

public class ItemChangeCategoryPage extends BaseEditPage
        implements AddItemListener, Starter {

    private ScrollView scrollView;
    private ArrayList<? extends ListItem> selectedItems;
    private RadioButtonGroupHelper radioAdapter;
    private RadioGroup radioGroup;
    private List<String> categoryNames;
    private String originalCategory;
    private ItemsProvider listModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent does nothing, so no state is restored from the bundle.
        readIntent(savedInstanceState);
        super.onCreate(savedInstanceState);
        // View lookups follow super.onCreate, which must already have set the layout from
        // getLayoutId.
        radioGroup = (RadioGroup) findViewById(R.id.item_change_category_categories_list);
        // The pending item must be an ItemsProvider here and also a ListHeaderView when submit
        // runs.
        listModel = (ItemsProvider)Navigator.getInstance().takePendingItem();
        selectedItems = listModel.getItems();

        categoryNames = CollectionUtils.namesOf(CategoryCache.getInstance().getRootCategoriesByPosition());
        // Null when the selected items span different categories, and then no button starts
        // checked.
        originalCategory = syncNavigationState();
        radioAdapter = new RadioButtonGroupHelper(
                this, radioGroup, categoryNames, originalCategory);
        setupDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_change_category_page;
    }

    /**
     * Left empty without calling super, so nothing is saved for this page.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) { }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both cases still fall through to the base handler after acting.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_action_submit:
                submit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.list_page_dialog_change_category_title);
    }

    /*
     * PRIVATE METHODS
     */

    private void setupDrawer() {
        scrollView = (ScrollView) findViewById(R.id.radio_group_scroll_view);
        ViewUtils.findAddButton(this);
    }

    private void setupTitleView() {
        // Scrolls to the radio group's bottom edge so the end of the rebuilt list is in view.
        int offset = radioGroup.getBottom();
        scrollView.scrollTo(0, offset);
    }

    private void readIntent(Bundle savedInstanceState) {
    }

    private void submit() {
        final String categoryName = radioAdapter.getCheckedText();
        // Needs both a checked button and at least one selected item; otherwise only a toast is
        // shown.
        if (categoryName != null && selectedItems.size() > 0) {
            final boolean itemChanged = isCategoryChanged(categoryName);

            if (itemChanged) {
                // Result code 11 is set before the background work starts, so the caller gets it
                // even though the task runs later.
                setResult(11, null);
                String title = getString(R.string.progress_dialog_executing);
                BackgroundTaskRunner.TaskListener listener = new BackgroundTaskRunner.TaskListener() {
                    // The move happens in onStart; finish closes the page only when the runner
                    // reports completion.
                    @Override
                    public void onStart() {
                        ((ListHeaderView) listModel).setItems(selectedItems, categoryName);
                    }

                    @Override
                    public void onFinish() {
                        finish();
                    }
                };
                BackgroundTaskRunner.runInBackground(this, listener, title);
            } else {
                finish();
            }

        } else {
            ViewUtils.showToast(App.getAppContext(), ListActions.ActionMessages.itemCategoryRequiredInfo);
        }
    }

    private String syncNavigationState() {
        String category = null;

        // The selection must not be empty, or get(0) throws. Each item's count is used as its
        // category id.
        CountedItem item = (CountedItem) selectedItems.get(0);
        if (item != null) {
            // The cache lookup result is used directly, so the first item's id must match a cached
            // category.
            category = CategoryCache.getInstance().findCategoryById(item.getId()).getDescription();
            if (selectedItems.size() > 1) {
                int current = item.getId();
                // Any mismatch clears the result: counts 3, 3, 5 give null when index 2 is
                // reached, while 3, 3, 3 keep the first item's category.
                for (int i = 1; i < selectedItems.size(); i++) {
                    item = (CountedItem) selectedItems.get(i);
                    if (current == item.getId()) {
                        current = item.getId();
                    } else {
                        // items of different categories selected
                        category = null;
                        break;
                    }
                }
            }
        }
        return category;
    }

    private boolean isCategoryChanged(String categoryName) {
        // A null original always counts as a change; picking the same name as the original counts
        // as none, and submit just finishes.
        return originalCategory == null || ! categoryName.equals(originalCategory);
    }

    public void onCategoriesChanged(Category category) {
        // The list is refilled in place, keeping the same object the radio helper was built with.
        categoryNames.clear();
        categoryNames.addAll(CollectionUtils.namesOf(CategoryCache.getInstance().getRootCategoriesByPosition()));
        // Old buttons are cleared first so the group holds only what populate adds.
        radioGroup.removeAllViews();
        radioAdapter.populate(categoryNames, category.getDescription());
        setupTitleView();
        radioAdapter.selectByText(category.getDescription());
    }

    @Override
    public void start() {
        ItemPicker.pickItem(this, new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object res) {
                onCategoriesChanged((Category) res);
            }
        });
    }

    @Override
    public void refresh() {
        start();
    }

    @Override
    public boolean isRefreshing() {
        // Always reports true.
        return true;
    }
}
