/*
 * Shows and edits the items of one list entry, loaded from DataAccess by list type and, when a
 * category is set, by category too, with the host entry's selected flag passed to both queries.
 * Bulk additions (catalog items by tag, entries of other lists by id, a matched catalog map)
 * become ListEntity objects and are merged against all saved items inside a ProgressTask. Each
 * bulk addition then ends with a RECREATE refresh, clears the listener's items and resets the
 * caller's callback. Edits to the selected items (amount and unit, note, price) go to the store
 * cast to ListManager first and are then copied onto the in-memory entries.
 */
package com.braverel.shopteo.modules.list;

import android.content.Context;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.definitions.classes.ProgressTask;
import com.braverel.shopteo.definitions.callbacks.Callback;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.ListActions.MoveCopyMode;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.BaseItemList;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.list.classes.ListDataCallbacks;
import com.braverel.shopteo.modules.list.classes.ListHeaderView;
import com.braverel.shopteo.modules.list.classes.ListItemHandler;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListPage extends BaseItemList implements ListHeaderView {

    public ListPage(Context context, ListPreferences prefs, ListEntry entry, Integer categoryId, ListItemHandler handler, ListDataCallbacks callback, String title) {
        // The entry supplies both the list id handed to the base class and the host object that
        // isHostSelected later casts back to ListEntry.
        super(context, prefs, entry.getId(), categoryId, handler, callback, entry, title);
    }

    public void addItems(ArrayList<ShoppingItem> items) {
        // Only items that pass the validator for this list type are inserted; the rest are dropped
        // without notice.
        ListItemValidator filter = new ListItemValidator(getListType());
        for (ShoppingItem shopItem : items) {
            boolean matches = filter.matches(shopItem);
            if (matches) {
                insertItem(shopItem);
            }
        }
        // A single sort-and-group refresh after the loop covers all inserted items, rather than
        // one refresh per item.
        refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
    }

    /**
     * The map is passed through to ListItemFactory, which sorts matches into entries to add or
     * update and existing entries to remove.
     */
    public void matchAndAddItems(HashMap<Integer,Integer> map, final Callback callback) {
        ArrayList<Product> catalogItems = DataAccess.getInstance().getAllItems();
        ArrayList<ListEntity> itemsToUpdate = new ArrayList<>();
        ArrayList<ListEntity> itemsToRemove = new ArrayList<>();
        ListItemFactory.matchListItems((ArrayList<ListEntity>)getAllItems(), catalogItems, map, itemsToUpdate, itemsToRemove);

        // Merging here runs with replaceCatalogSaved set, so a matched entry whose value differs
        // is overwritten even when the new value is lower; removals follow the merges in the same
        // background step.
        mergeAndRemoveItems(itemsToUpdate, itemsToRemove, callback);
    }

    public void addListsByIds(ArrayList<Integer> ids, final Callback callback) {
        DataAccess dataAccess = DataAccess.getInstance();
        ArrayList<ListEntity> lists = dataAccess.getListsByIds(ids);
        // These entries are merged without replacement, so a saved entry only changes when the
        // incoming value is higher.
        addItemsWithProgress(lists, callback);
    }

    /**
     * An empty tag id list does nothing: no catalog lookup, no progress task and no callback.
     */
    public void addCatalogItems(String categoryName, int amount, boolean amountSet, boolean isLowestAmount, ArrayList<Integer> tagIds, final Callback callback) {
        if (tagIds.size() > 0) {
            // Unless the amount is set, every created item gets an amount of 1, whatever was
            // passed in.
            if (!amountSet) {
                amount = 1;
            }
            // This mutates the caller's list; tag 1 ("always") is appended before the catalog
            // lookup, so its items are always fetched too.
            if(!tagIds.isEmpty())
                tagIds.add(1);
            ArrayList<Product> catalogItems = DataAccess.getInstance().getCatalogItemsByTagIds(tagIds);

            // The amount chosen above and the isLowestAmount flag are handed to the factory as
            // they are.
            ArrayList<ListEntity> listItems = ListItemFactory.createListItems(catalogItems, amount, isLowestAmount);
            addItemsWithProgress(listItems, callback);
        }
    }

    /**
     * Runs mergeItems with replacement and then removeItems as one background job; the refresh,
     * listener clearing and callback reset wait until the job reports back through
     * dismissProgress.
     */
    private void mergeAndRemoveItems(final ArrayList<ListEntity> itemsToUpdate, final ArrayList<ListEntity> itemsToRemove, final Callback callback){
        String msg = context.getString(R.string.progress_dialog_msg_adding_items);
        ProgressTask progressTask = new ProgressTask(context, msg) {

            @Override
            protected String doInBackground(String[] params) {
                return doWork(params);
            }

            @Override
            protected void onPostExecute(String obj){
                dismissProgress(obj);
            }

            protected String doWork(String... strings) {
                mergeItems(itemsToUpdate, true);
                removeItems(itemsToRemove);
                return null;
            }
            @Override
            protected void dismissProgress(String errorMessage) {
                // The base dismissal runs first, then the list is rebuilt; a null callback only
                // skips the reset, while the refresh and clearing still happen.
                super.dismissProgress(errorMessage);
                refreshData(ItemDataSource.RefreshMode.RECREATE);
                listener.clearItems();
                if(callback != null)
                    callback.reset();
            }
        };
        // the background step takes its parameters as String[]
        progressTask.execute(new String[0]);
    }

    /**
     * Same flow as mergeAndRemoveItems, but with no removals and without replacing higher saved
     * values by lower ones.
     */
    private void addItemsWithProgress(final ArrayList<ListEntity> items, final Callback callback){
        String msg = context.getString(R.string.progress_dialog_msg_adding_items);
        ProgressTask progressTask = new ProgressTask(context, msg) {

            @Override
            protected String doInBackground(String[] params) {
                return doWork(params);
            }

            @Override
            protected void onPostExecute(String obj){
                dismissProgress(obj);
            }

            protected String doWork(String... strings) {
                mergeItems(items, false);
                return null;
            }
            @Override
            protected void dismissProgress(String errorMessage) {
                super.dismissProgress(errorMessage);
                refreshData(ItemDataSource.RefreshMode.RECREATE);
                listener.clearItems();
                if(callback != null)
                    callback.reset();
            }
        };
        progressTask.execute(new String[0]);
    }

    /**
     * Each incoming entry is looked up among the saved items with ListMerger.indexOfItem;
     * unmatched ones are gathered and inserted with a single store call at the end, matched ones
     * are updated in place.
     */
    private void mergeItems(ArrayList<ListEntity> items, boolean replaceCatalogSaved) {
        ArrayList<ListEntity> newItems = new ArrayList<>();
        // With a category set, getAllItems returns every entry of the list type, so matching spans
        // the whole list and not only the shown category.
        ArrayList<? extends CheckableCountedItem> savedItems = getAllItems();
        boolean isNew;
        for (ListEntity item : items) {
            int savedIndex = ListMerger.indexOfItem(savedItems, item);
            isNew = savedIndex == -1;
            if (isNew) {
                newItems.add(item);
            } else {
                ListEntity savedItem = (ListEntity) savedItems.get(savedIndex);
                // Example with a saved label id of 2: incoming 5 always updates it to 5; incoming
                // 1 updates it to 1 only when replaceCatalogSaved is true; incoming 2 leaves the
                // entry untouched.
                if (item.getLabelId() > savedItem.getLabelId()
                        || (replaceCatalogSaved && item.getLabelId() != savedItem.getLabelId())) {
                    ShoppingItem shopItem = ItemIntents.toItem(savedItem);
                    shopItem.setCount(item.getLabelId());
                    // The store returns the updated entry, and copyFrom writes it back into the
                    // saved object so references the list already holds see the new value.
                    ListEntity mergedItem = (ListEntity)store.updateItem(savedItem, shopItem);
                    savedItem.copyFrom(mergedItem);
                }
            }
        }
        // Skipped when nothing was new, so a batch where every entry matched makes no insert call.
        if (newItems.size() > 0)
            store.insertItems(getListType(), newItems);
    }

    @Override
    public void onTransferRequested(ArrayList<? extends ListItem> source, String targetName, boolean isTemplate, MoveCopyMode mode) {
        DataAccess dataAccess = DataAccess.getInstance();
        // The target list or template is resolved by name; a negative id skips the transfer with
        // no message. The kind passed on is always "bag".
        int targetFk = dataAccess.getIdByName(targetName, isTemplate);
        if (targetFk > -1) {
            transferItems(targetFk, source, mode, targetName, "bag", isTemplate);
        }
    }

    public ListEntity removeAdjacentSeparator(int position) {
        return (ListEntity)getItem(position);
    }

    @Override
    public ItemFilter getGroup() {
        // A fresh validator for the current list type is built on each call.
        return new ListItemValidator(getListType());
    }

    @Override
    protected ArrayList<? extends CheckableCountedItem> createItems() {
        ArrayList<ListEntity> items = new ArrayList<>();
        DataAccess dataAccess = DataAccess.getInstance();
        // With a category, only that category's entries of the list type are loaded; without one,
        // all entries of the type.
        if (hasCategory()) {
            items = dataAccess.getListsByKindAndId(getListType(), getCategoryId(), isHostSelected());
        } else {
            items = dataAccess.getListsByKind(getListType(), isHostSelected());
        }
        return items;
    }

    @Override
    public ArrayList<? extends CheckableCountedItem> getAllItems() {
        // Without a category the base class's items are returned; with one, a fresh query over the
        // whole list type runs on every call, ignoring the category.
        if (!hasCategory()) {
            return super.getAllItems();
        } else {
            DataAccess dataAccess = DataAccess.getInstance();
            ArrayList<ListEntity> items = dataAccess.getListsByKind(getListType(), isHostSelected());
            return items;
        }
    }

    @Override
    public CheckableCountedItem getModel(int index) {
        // Model and item lookups both resolve to the adapter item at the same index, cast to
        // ListEntity.
        return removeAdjacentSeparator(index);
    }

    @Override
    public ListItem getItemAt(int index) {
        return removeAdjacentSeparator(index);
    }

    @Override
    public BaseItem findItem(ListItem item) {
        // The entry is turned into a ShoppingItem through ItemIntents; an argument that is not a
        // ListEntity fails the cast.
        return ItemIntents.toItem((ListEntity)item);
    }

    /**
     * An amount of -1 leaves the amount unchanged and a null unit leaves the unit unchanged.
     * The store is written before the in-memory items.
     */
    public void updateItemDetails(ArrayList<ListEntity> selectedItems, int amount, String unit) {
        ((ListManager)store).placeItems(getListType(), selectedItems, amount, unit);
        // Because only -1 means unchanged, an amount of 0 is still applied.
        for (ListEntity item : selectedItems) {
            if(amount > -1)
                item.setQuantity(amount);
            if(unit != null)
                item.setUnit(unit);
        }
    }

    @Override
    public void setItems(List<? extends ListItem> items, String itemName) {
        ((ListManager)store).setCategory(getListType(), items, itemName, true);
    }

    @Override
    public void setHeaderTitle(String text) {
        // getItems gives the current selection; the text is stored as the note of these items and
        // then set as each one's category in memory.
        ArrayList<ListEntity> selectedItems = (ArrayList<ListEntity>) getItems();
        ((ListManager)store).setNote(getListType(), selectedItems, text, true);
        for (ListEntity item : selectedItems) {
            item.setCategory(text);
        }
    }

    @Override
    public void setTextSize(float value) {
        // The value is written as the price of every selected item, first in the store, then on
        // each in-memory entry.
        ArrayList<ListEntity> selectedItems = (ArrayList<ListEntity>) getItems();
        ((ListManager)store).setPrice(getListType(), selectedItems, value, true);
        for (ListEntity item : selectedItems) {
            item.setPrice(value);
        }
    }

    public boolean isHostSelected() {
        return ((ListEntry)host).isSelected();
    }

    public void saveAsTemplate(String name) {
        // The selection is gathered through ListMerger.copyItems before the task is started, and
        // the name is captured by the anonymous listener.
        ArrayList<ListEntity> selectedItems = (ArrayList<ListEntity>) getItems();
        final ArrayList items = ListMerger.copyItems(selectedItems);

        String msg = context.getString(R.string.progress_dialog_msg_saving);
        BackgroundTaskRunner.TaskListener saveTask = new BackgroundTaskRunner.TaskListener(){
            @Override
            public void onStart() {
                // onStart tracks the gathered items under the given name; onFinish shows the
                // template-saved toast through the application context.
                ListTracker.trackList(name, items);
            }

            @Override
            public void onFinish() {
                ViewUtils.showToast(App.getAppContext(), ActionMessages.templateSavedInfo);
            }
        };

        BackgroundTaskRunner.runInBackground(context, saveTask, msg);
    }

    public void saveEntities(List<ListEntity> entities){
        // Null or empty input returns early, so ListManager.saveLists is never called with nothing
        // to save.
        if (entities == null || entities.isEmpty())
            return;
        ListManager.saveLists(entities);
    }
}
