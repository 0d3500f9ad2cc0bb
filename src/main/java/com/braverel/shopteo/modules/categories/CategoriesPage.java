/*
 * Shows the root categories as a list whose rows can be dragged to reorder, deleted or edited.
 * onCreate hands the data source's items to the drag-enabled list view and installs a callback
 * that saves the dragged order through the category controller. Edit and delete requests pass a
 * guard that lets through only categories the controller reports as modifiable, unless beta
 * features are on. Delete opens a replacement dialog whose chosen name goes to the controller.
 * findTitleView starts an item picker whose result reloads the data. Several methods cast
 * dataSource to CategoryListController, which holds because syncNavigationState creates it lazily.
 */
package com.braverel.shopteo.modules.categories;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.DynamicListView;
import com.braverel.shopteo.controls.ListDataCallback;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.callbacks.Starter;
import com.braverel.shopteo.definitions.classes.BaseListPage;
import com.braverel.shopteo.modules.dialogs.ReplaceCategoryDialog;
import com.braverel.shopteo.modules.list.category.CategoryItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.ListDataCallbacks;
import com.braverel.shopteo.sync.ItemPicker;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;

public class CategoriesPage extends BaseListPage
        implements Starter, ListDataCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The next lines read listView and dataSource, so both must be ready once the base
        // onCreate returns.
        super.onCreate(savedInstanceState);

        ((DynamicListView)listView).setListItems((ArrayList)dataSource.getAllItems());
        ((DynamicListView)listView).setDragHandler(setupItemClick());
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected int getDefaultItemId() {
        return R.id.main_nav_categories;
    }

    @Override
    public String getPageTitle() {
        final String title = getString(R.string.categories_page_title);
        return title;
    }

    @Override
    protected int setupTitleView() {
        return R.layout.categories_page;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.list_context_menu, menu);
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public ItemDataSource syncNavigationState() {
        // Created on first call only; later calls return the same controller, which the casts
        // elsewhere in this class depend on.
        if (dataSource == null)
            dataSource = new CategoryListController(this);
        return dataSource;
    }

    @Override
    protected void findTitleView() {
        // Instead of looking up a view, this launches the category picker as the page builds its
        // title.
        start();
    }

    @Override
    protected void onDeleteRequested(int position) {
        // The beta flag skips the check; otherwise isModifiable must return true, which needs a
        // cached category of type 1 at this row.
        if (FeatureFlags.isBetaFeatures() || ((CategoryListController) dataSource).isModifiable(position)) {
            deleteItem(position);
        } else {
            ViewUtils.showAlertDialog(this, getString(R.string.base_category_cannot_be_modified));
        }
    }

    @Override
    protected void onEditRequested(int position) {
        if (FeatureFlags.isBetaFeatures() || ((CategoryListController) dataSource).isModifiable(position)) {
            updateItem(position);
        } else {
            ViewUtils.showAlertDialog(this, getString(R.string.base_category_cannot_be_modified));
        }
    }

    @Override
    protected void onCopyRequested(int position) {

    }

    @Override
    protected void onSortRequested() {

    }

    @Override
    protected void onItemClicked(int position) {

    }

    public void onCategoryChanged(Category category) {
        // The controller ignores the mode and rebuilds every row from the category cache.
        dataSource.refreshData(ItemDataSource.RefreshMode.RECREATE);
        if (FeatureFlags.isReminders()) {
            // A fresh row built from the picked category is used only to find the matching row
            // with indexOf.
            ListItem listItem = new CategoryItem(category.getDescriptionId(), category.getDescription(), category.count());
            int index = dataSource.getAllItems().indexOf(listItem);
            // A hit selects the matching row; a miss (-1) is ignored.
            if (index >= 0)
                removeItem(index);
        }
    }

    @Override
    public void start() {
        // The picker's result is cast to Category, so it must deliver one.
        ItemPicker.pickItem(this, new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object res) {
                onCategoryChanged((Category) res);
            }
        });
    }

    @Override
    protected void deleteItem(final int position) {
        // The dialog calls back with the replacement item; its name is passed to the controller,
        // which drops the row and saves that name.
        ItemCallback callback = new ItemCallback() {
            @Override public void onItem(EditableItem item) {
                final String replacementName = item.getName();
                ((CategoryListController) dataSource).replaceCategoryAt(position, replacementName);
            }
        };
        ReplaceCategoryDialog dialog = new ReplaceCategoryDialog();
        dialog.setCallback(callback);
        // The dialog text is the description of the row being deleted, read before anything
        // changes.
        dialog.setItemName(dataSource.getItemAt(position).getDescription());
        DialogHelper.getInstance().showDialog(dialog, this);
    }

    @Override
    public void clearItems() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void removeItem(int position) {
        // Only moves the list's selection to the position; no row is taken out here.
        listView.setSelection(position);
    }

    @Override
    public void insertItem(EditableItem item, int index) {
    }

    @Override
    public void addItem(BaseItem item) {
    }

    /**
     * Builds the drag handler used in onCreate: setItems writes the full new order to the category
     * cache, and moveItem does nothing.
     */
    public ListDataCallback setupItemClick() {
        return new ListDataCallback() {
            @Override public void setItems(ArrayList<? extends ListItem> items) {
                ((CategoryListController) dataSource).saveCategories(items);
            }
            @Override public void moveItem(final ArrayList items, int oldIndex, int newIndex) { }
        };
    }
}
