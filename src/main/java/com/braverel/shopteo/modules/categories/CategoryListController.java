/*
 * Holds the category rows for the categories page, built from the cache's root categories without
 * the default one. refreshData rebuilds the rows and pushes them to the adapter; the rename and
 * remove methods change the row list and write the new name, or null, to ItemLookup for the row's
 * id before refreshing the adapter. isModifiable checks a row's cached category type, and
 * saveCategories writes a new order back to the cache.
 */
package com.braverel.shopteo.modules.categories;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.controls.CategoryListAdapter;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.classes.ListDataHolder;
import com.braverel.shopteo.modules.list.category.CategoryItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.CountedItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.list.classes.ListDataCallbacks;
import com.braverel.shopteo.sync.ItemLookup;
import com.braverel.shopteo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryListController extends ListDataHolder {

    private ListDataCallbacks callback;

    public CategoryListController(ListDataCallbacks callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected ArrayAdapter createAdapter(ListView listView) {
        // The adapter receives the items list itself, which refreshData refills in place rather
        // than replacing.
        return new CategoryListAdapter(0, items);
    }

    @Override
    public void refreshData(ItemDataSource.RefreshMode mode) {
        // Clearing and refilling keeps the same list object, and the mode argument is never read,
        // so every mode does a full rebuild.
        items.clear();
        items.addAll(createItems());
        ((CategoryListAdapter)adapter).setItems(items);
        refresh();
        adapter.notifyDataSetChanged();
    }

    /**
     * Finds the category by name, reloads all rows, then finds the rebuilt row equal to one made
     * from that category's id, name and sort order. The index found is also passed to
     * callback.removeItem before it is returned, and -1 means no row matched.
     */
    @Override
    public int indexOf(BaseItem item) {
        int index = 0;
        final String categoryName = item.getName();
        final Category category = ItemLookup.findOrAddCategory(categoryName);
        refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
        // findOrAddCategory's result is used directly, so the name must belong to a known category.
        ListItem listItem = new CategoryItem(category.getDescriptionId(), categoryName, category.count());
        index = items.indexOf(listItem);
        callback.removeItem(index);
        return index;
    }

    /**
     * Renames in place: ItemLookup swaps the category, and the row takes the returned category's
     * id, name and sort order. It always returns -1.
     */
    @Override
    public int updateItem(int index, EditableItem editor) {
        CategoryItem item = (CategoryItem)getItemAt(index);
        final String categoryName = editor.getName();
        final Category category = ItemLookup.renameCategory(item.getDescriptionId(), categoryName);
        item.setType(category.getDescriptionId());
        item.setTitle(categoryName);
        item.setSortOrder(category.count());
        adapter.notifyDataSetChanged();
        return -1;
    }

    @Override
    public void attachListener(CountedItem listItem) {
        // The row is removed first, then its id is saved with a null name.
        items.remove(listItem);

        ((CategoryListAdapter)adapter).setItems(items);

        ItemLookup.removeCategory(listItem.getDescriptionId(), null);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected ArrayList<CategoryItem> createItems() {
        final CategoryCache cache = CategoryCache.getInstance();
        // The default category is left out, so it never appears as a row.
        List<Category> categoryList = cache.getRootCategoriesWithoutDefault();
        return CollectionUtils.toCategoryListItems(categoryList);
    }

    @Override
    protected void refresh() {
    }

    @Override
    public ItemFilter getGroup() {
        return new CategoryNameValidator();
    }

    @Override
    public void clear() {
    }

    @Override
    public BaseItem findItem(ListItem notifyData) {
        // Only the description carries over into the new item.
        return new BaseItem(notifyData.getDescription());
    }

    /** Only categories of type 1 can be modified. */
    public boolean isModifiable(int pos) {
        // Stays false when the position has no row or the cache has no category for the row's id.
        boolean isModifiable = false;
        ListItem listItem = getItemAt(pos);
        if (listItem != null) {
            Category cat = CategoryCache.getInstance().findCategoryById(listItem.getDescriptionId());
            if (cat != null) {
                isModifiable = (cat.getAdded() == 1);
            }
        }
        return isModifiable;
    }

    public void saveCategories(ArrayList<? extends ListItem> items) {
        // The raw cast passes the rows, in their dragged order, to the cache as an untyped list.
        CategoryCache.getInstance().saveCategoryOrder((ArrayList) items);
    }

    public void replaceCategoryAt(int position, String replacementName) {
        // The row at position must be a CountedItem, or the cast in the next line throws
        // ClassCastException.
        ListItem item = items.get(position);
        replaceCategory((CountedItem) item, replacementName);
    }

    private void replaceCategory(CountedItem listItem, String replacementName) {
        // The row leaves the list before its id is linked to the replacement's name; the adapter
        // is refreshed last.
        items.remove(listItem);
        ((CategoryListAdapter)adapter).setItems(items);
        ItemLookup.removeCategory(listItem.getDescriptionId(), replacementName);
        adapter.notifyDataSetChanged();
    }
}
