/*
 * Form page for entering item names and picking a root category; it returns one ShoppingItem to
 * the caller. Intent extras are read before the base page is created. Root category names, in the
 * cache's order, feed a MultipleItemsForm, and the category from the intent is preselected when
 * the cache knows its id. As a Starter, the page can launch ItemPicker, and the picked category
 * refreshes the name list and the selection. Submitting requires non-empty text and returns the
 * item with result code 6002 under the ADDING_MULTIPLE_TO_LIST flow.
 */
package com.braverel.shopteo.modules.list.adding;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.definitions.callbacks.Starter;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.classes.BaseMultiAddPage;
import com.braverel.shopteo.sync.ItemPicker;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.CollectionUtils;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.List;

public class ListMultiAddMultipleItemsPage extends BaseMultiAddPage implements Starter {

    private List<String> names;

    private MultipleItemsForm form = null;

    private int requestCode = 7002;
    private int listId;
    private int categoryId;

    private boolean isTemplate;

    @Override
    protected int getLayoutId() {return R.layout.list_page_add_multiple_items_page;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readIntent(savedInstanceState);
        super.onCreate(savedInstanceState);

        // This list object is shared with the form and later refilled in place by
        // onCategoryPicked.
        names = CollectionUtils.namesOf(CategoryCache.getInstance().getRootCategoriesByOrder());
        // Created after super.onCreate because the form looks up its views with findViewById on
        // this activity.
        form = new MultipleItemsForm(this, names, isTemplate);

        preselectCategory();
        prepareForm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {super.onSaveInstanceState(outState);}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_action_cancel:
                cancel();
                break;

            case R.id.menu_action_submit:
                submitItems();
                break;

            default:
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
        return getString(R.string.list_page_add_multiple_items_title);
    }

    private void readIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();

        requestCode = intent.getIntExtra("requestCode", requestCode);
        listId = intent.getIntExtra("listId", listId);
        // Without a categoryId extra, ItemIntents.DEFAULT_CATEGORY_ID is the id that preselectCategory
        // looks up.
        categoryId = intent.getIntExtra("categoryId", ItemIntents.DEFAULT_CATEGORY_ID);
        isTemplate = intent.getBooleanExtra("isTemplate", isTemplate);
    }

    @Override
    protected void cancel() {
        finish();
    }

    private void submitItems() {
        // Checks the trimmed text, the same name that buildItem uses. Whitespace-only input such
        // as two spaces is therefore rejected here.
        boolean notEmpty = !form.getNameText().trim().isEmpty();

        if (notEmpty) {
            ShoppingItem item = buildItem();

            Intent intent = new Intent(this, BaseDrawerActivity.class);
            ItemIntents.putItemExtras(intent, item, ItemIntents.ItemFlow.ADDING_MULTIPLE_TO_LIST);

            setResult(6002, intent);
            finish();
        }
        else {
            ViewUtils.showToast(App.getAppContext(), ListActions.ActionMessages.itemsListRequiredInfo);
        }
    }

    private void preselectCategory() {
        // When the lookup returns null, the form's category picker stays on its initial choice.
        Category category = CategoryCache.getInstance().findCategoryById(categoryId);
        if (category != null) {
            form.selectCategory(category.getDescription());
        }
    }

    private void prepareForm() {}

    private ShoppingItem buildItem() {

        String name = form.getNameText();
        // The whole text, which may span several lines, becomes one item name after its ends are
        // trimmed.
        name = name.trim();
        String category = form.getCategory();

        ShoppingItem item = new ShoppingItem(name, category);
        return item;
    }

    public void onCategoryPicked(Category category) {
        // Clears and refills the same list instead of replacing the field, switching the names to
        // position order.
        names.clear();
        names.addAll(CollectionUtils.namesOf(CategoryCache.getInstance().getRootCategoriesByOrder()));

        form.selectCategory(category.getDescription());
    }

    @Override
    public void start() {
        // The picker's result is cast to Category, so it must deliver a Category or the cast
        // fails.
        ItemPicker.pickItem(this, new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object object) {
                onCategoryPicked((Category)object);
            }
        });
    }

}
