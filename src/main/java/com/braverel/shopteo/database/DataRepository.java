package com.braverel.shopteo.database;

import android.database.SQLException;

import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.definitions.exceptions.DataException;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.catalog.CatalogDraft;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.list.category.CategoryItem;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;
import com.braverel.shopteo.modules.masterList.ListEditData;
import com.braverel.shopteo.modules.settings.main.FilterPreferences.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access layer.
 *
 * <p>Encapsulates building model entities ({@link ListEntity}, {@link Product}, etc.)
 * and coordinating operations exposed by {@link AppDatabase}.</p>
 */
public class DataRepository {
    /**
     * All methods follow the same pattern: open() before the work and closeIfIdle() after it.
     * keepOpen() is paired with forceClose() instead.
     */
    private AppDatabase dbHelper;

    public DataRepository(AppDatabase dbHelper) {
        this.dbHelper = dbHelper;
        // The seed transaction uses the same AppDatabase instance, so it shares this connection
        // and its open/close state.
        this.transactions = new SeedTransaction(dbHelper);
    }
    private SeedTransaction transactions;

    public SeedTransaction getTransactions() {
        return transactions;
    }


    /**
     * Inserts a list with the given name and note.
     *
     * @param name list name
     * @param note list note; null is stored as an empty string
     * @param essential flag passed on to the insert
     * @return the id returned by the insert
     */
    public int upsertByName(String name, String note, boolean essential) {

        dbHelper.open();

        // A null note is stored as an empty string.
        if (note == null) {
            note = "";
        }

        // The flag is passed to insertList as given.
        int id = dbHelper.insertList(name, note, essential);

        // Close the database connection
        dbHelper.closeIfIdle();
        return id;
    }

    /**
     * Copies a list and its items into a new list.
     *
     * <p>Runs in a SQL transaction: copies the list row, then copies its list-item rows.</p>
     *
     * @param listId source list id
     * @param name new list name
     * @param deleted flag passed to both copy steps
     * @return the id returned by the list copy, or -1
     */
    public int addNamedEntry(int listId, String name, boolean deleted) {

        dbHelper.open();
        int id = -1;

        try {
            // Both copy steps run in one transaction, so a list is never copied without its items.
            dbHelper.getDatabase().beginTransaction();
            id = dbHelper.copyList(listId, name, deleted);
            // Uses the id returned by copyList as the destination of the items.
            dbHelper.copyListItems(listId, id, deleted);
            dbHelper.getDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            // On SQLException the transaction is not marked successful and is rolled back, and the
            // method returns -1.
            e.printStackTrace();
            id = -1;
        } finally {
            dbHelper.getDatabase().endTransaction();
            // Close the database connection
            dbHelper.closeIfIdle();
        }

        return id;
    }

    /**
     * Creates a new list containing the provided list items in a single transaction.
     *
     * <p>Runs in a SQL transaction: creates the new list, then inserts the items after
     * the current maximum order of the "bag" list.</p>
     *
     * @param name new list name
     * @param items entries to insert
     * @return new list id (positive if successful)
     */
    public int createListWithItems(String name, ArrayList<ListEntity> items) {

        dbHelper.open();
        int id = -1;

        try {
            dbHelper.getDatabase().beginTransaction();
            id = dbHelper.insertList(name, "", true);
            ArrayList<ListEntity> listItems = items;
            // The items are added and the work committed only when the insert returned a positive
            // id; otherwise endTransaction rolls back the new list.
            if (id > 0) {
                // New items are numbered after the highest existing order, so they follow any rows
                // already in the list.
                int startOrder = dbHelper.getMaxListOrder(id, "bag");
                dbHelper.insertListItemsBatch(id, listItems, startOrder);
                dbHelper.getDatabase().setTransactionSuccessful();
            }
        } catch (SQLException e) {
            id = -1;
        } catch (DataException e) {
            e.printStackTrace();
            id = -1;
        } finally {
            dbHelper.getDatabase().endTransaction();
            // Close the database connection
            dbHelper.closeIfIdle();
        }

        return id;
    }

    /**
     * Adds a single item to an existing list from a {@link ShoppingItem} draft.
     *
     * @param listId list id
     * @param draft input item values
     * @return inserted list item entry; null when listId <= 0
     */
    public ListEntity addItemFromDraft(int listId, ShoppingItem draft) {

        ListEntity newItem = null;
        if (listId > 0) {
            // keepOpen()/forceClose() are used here instead of open()/closeIfIdle(), so the
            // connection is held across the insert and the read of the last row that follows.
            dbHelper.keepOpen();
            String name = draft.getName();
            String subtitle = draft.getSubtitle();
            String note = draft.getNote();
            int count = draft.getCount();
            String unit = draft.getUnit();
            float price = draft.getPrice();
            // The category is found by its name in the database. Unlike the other methods, this
            // one does not use CategoryCache.
            int catId = dbHelper.getCategoryByName(subtitle).getId();

            // Id 0 stands for a new row; the real entry is read back afterwards.
            newItem = new ListEntity(0, name, catId, note, count, unit, price, false);
            dbHelper.replaceListItem(listId, newItem);
            // The returned item is the last list item read back from the database, not the object
            // built above.
            newItem = dbHelper.getLastListItem();
            dbHelper.forceClose();
        }

        return newItem;
    }

    /**
     * Inserts multiple items into a list after the current maximum order of the "bag" list.
     *
     * @param listId list id
     * @param items list entries to insert
     */
    public void replaceBagItems(int listId, ArrayList<ListEntity> items) {

        // Returns without doing anything when listId is 0 or negative.
        if (listId > 0) {
            dbHelper.open();
            try {
                // The items are added after the highest existing order. There is no transaction
                // here, so a failing batch can leave part of the items inserted.
                int startOrder = dbHelper.getMaxListOrder(listId, "bag");
                dbHelper.insertListItemsBatch(listId, items, startOrder);
            } catch (DataException e) {
                e.printStackTrace();
            }
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Adds a new catalog product from a draft.
     *
     * @param item draft catalog item input
     * @return saved product
     */
    public Product addCatalogItem(CatalogDraft item) {
        dbHelper.keepOpen();
        String name = item.getName();
        String subtitle = item.getSubtitle();
        String note = item.getNote();
        float price = item.getPrice();

        // Throws if no category has the given name, and the connection is then left open because
        // forceClose is skipped.
        int catId = dbHelper.getCategoryByName(subtitle).getId();
        Product newItem = new Product(name, catId, note, price);
        dbHelper.insertItem(newItem);
        // The id is read back after the insert as the last item id, and relies on no other insert
        // running between the two calls.
        newItem.setId(dbHelper.getLastItemId());
        dbHelper.forceClose();
        return newItem;
    }

    /**
     * Copies the given list items into the catalog.
     *
     * @param bag source list entries
     * @param flag flag passed on to the copy
     */
    public void saveItems(List<ListEntity> bag, boolean flag) {
        dbHelper.open();
        try {
            dbHelper.copyListItemsToCatalog(bag, flag);

        } catch (DataException e) {
            throw new RuntimeException(e);
        } finally {
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Copies the items of a list into the catalog.
     *
     * @param id list id
     * @param flag flag passed on to the copy
     */
    public void updateFlag(int id, boolean flag) {
        dbHelper.open();
        try {
            dbHelper.copyListToCatalog(id, flag);

        } catch (DataException e) {
        } finally {
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Refreshes list entries from the catalog item with the given id.
     *
     * @param itemId catalog item id
     */
    public void removeById(int itemId) {
        dbHelper.open();
        try {
            dbHelper.refreshItemsFromCatalog(itemId);

        } catch (DataException e) {
        } finally {
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Updates a catalog product by id.
     *
     * <p>Resolves category by root category name and updates DB row(s) matching {@code itemId}.</p>
     *
     * @param itemId item id
     * @param item draft catalog fields
     * @param markings selected marks to apply
     */
    public void updateCatalogItem(int itemId, CatalogDraft item, List<FilterType> markings) {
        dbHelper.open();
        String name = item.getName();
        String subtitle = item.getSubtitle();
        // The category is looked up by root name in CategoryCache, so the cache must already hold
        // that category.
        int catId = CategoryCache.getInstance().findRootCategoryByName(subtitle).getId();
        String note = item.getNote();
        float price = item.getPrice();

        dbHelper.updateItem(itemId, name, catId, note, price, markings);
        dbHelper.closeIfIdle();
    }

    /**
     * Applies a price to the given items; skips empty input.
     *
     * @param items entries to update
     * @param price new price
     * @param flag flag passed on to the update
     */
    public void applyPrice(List<? extends ListItem> items, float price, boolean flag) {

        // An empty list returns early without opening the database.
        if (!items.isEmpty()) {
            dbHelper.open();
            dbHelper.updateItemsPrice(items, price, flag);
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Moves the given items to the category with the given root name; skips empty input.
     *
     * @param items entries to update
     * @param subtitle target category root name
     * @param flag flag passed on to the update
     */
    public void moveToCategory(List<? extends ListItem> items, String subtitle, boolean flag) {

        if (!items.isEmpty()) {
            dbHelper.open();
            int catId = CategoryCache.getInstance().findRootCategoryByName(subtitle).getId();
            dbHelper.updateItemsCategory(items, catId, flag);
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Sets the note of the given items; skips empty input.
     *
     * @param items entries to update
     * @param note new note
     * @param flag flag passed on to the update
     */
    public void updateNote(List<? extends ListItem> items, String note, boolean flag) {

        if (!items.isEmpty()) {
            dbHelper.open();
            dbHelper.updateItemsNote(items, note, flag);
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Inserts a category with the given name.
     *
     * @param name category name
     * @return the last inserted category
     */
    public Category addCategory(String name) {
        dbHelper.open();
        // The category is inserted and then read back as the last category, so both calls must run
        // on the same connection with no insert in between.
        dbHelper.insertCategory(name);
        Category category = dbHelper.getLastCategory();
        dbHelper.closeIfIdle();
        return category;
    }

    /**
     * Deletes the list items of a list and then the list itself in one transaction.
     *
     * @param listId list id
     * @param name value passed to both delete steps
     */
    public void replaceEntry(int listId, String name) {

        dbHelper.open();
        try {
            // Items are deleted before the list inside one transaction, so an error leaves both in
            // place.
            dbHelper.getDatabase().beginTransaction();
            dbHelper.deleteListItemsByType(listId, name);
            dbHelper.deleteList(listId, name);
            dbHelper.getDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            dbHelper.getDatabase().endTransaction();
            // Close the database connection
            dbHelper.closeIfIdle();
        }
    }

    public void moveItem(int listId, int itemId) {

        dbHelper.open();
        dbHelper.deleteListItem(itemId, listId);
        dbHelper.closeIfIdle();
    }

    /**
     * Deletes the given entries from a list.
     *
     * @param listId list id
     * @param items entries to delete
     */
    public void updateSortFlag(int listId, ArrayList<? extends CheckableCountedItem> items) {
        dbHelper.open();
        dbHelper.deleteListItems(listId, items);
        dbHelper.closeIfIdle();
    }

    /**
     * Deletes all list items of the given list.
     *
     * @param listId list id
     */
    public void deleteItemsOfList(int listId) {

        dbHelper.open();
        dbHelper.deleteItemsOfList(listId);
        dbHelper.closeIfIdle();
    }

    /**
     * Moves list content in one transaction.
     *
     * <ul>
     *   <li>If {@code essential} equals "bag", inserts {@code bag} items into the {@code targetId} list.</li>
     *   <li>Deletes the entries of {@code originList} from the {@code canvasId} list.</li>
     * </ul>
     *
     * @param canvasId source list id
     * @param targetId target list id
     * @param bag items to insert
     * @param originList entries to delete from the source list
     * @param essential current list tag
     * @return true if operation completed successfully
     */
    public boolean replaceBagContents(int canvasId, int targetId, ArrayList<? extends ListItem> bag, ArrayList<? extends ListItem> originList, String essential) {
        boolean success = false;
        dbHelper.open();
        try {
            dbHelper.getDatabase().beginTransaction();
            // Only the "bag" tag inserts items into the target; any other tag only deletes from
            // the source list.
            if (essential.equals("bag")) {
                int startOrder = dbHelper.getMaxListOrder(targetId, essential);
                // The raw ArrayList cast is needed because insertListItemsBatch takes
                // ArrayList<ListEntity>, while bag is declared with a wildcard.
                dbHelper.insertListItemsBatch(targetId, (ArrayList) bag, startOrder);
            }
            dbHelper.deleteListItems(canvasId, originList);
            dbHelper.getDatabase().setTransactionSuccessful();
            // Set only after both steps succeed; on any caught exception the method returns false
            // and the changes are rolled back.
            success = true;
        } catch (SQLException e) {
        } catch (DataException e) {
            e.printStackTrace();
        } finally {
            dbHelper.getDatabase().endTransaction();
            // Close the database connection
            dbHelper.closeIfIdle();
        }
        return success;
    }

    public void deleteAll(int listId) {

        dbHelper.open();
        dbHelper.deleteItem(listId);
        dbHelper.closeIfIdle();
    }

    /**
     * Writes the given entries to the database.
     *
     * @param items entries to update
     */
    public void updateItems(List<ListItem> items) {
        dbHelper.open();
        dbHelper.deleteItems(items);
        dbHelper.closeIfIdle();
    }

    /**
     * Updates the checked (or deleted) flag for all list items in a list.
     *
     * @param listId list id
     * @param flag checked flag
     */
    public void updateListFlag(int listId, boolean flag) {
        dbHelper.open();
        dbHelper.setListItemsSelected(listId, flag);
        dbHelper.closeIfIdle();
    }

    /**
     * Updates the checked flag for list items within a list and category.
     *
     * @param listId list id
     * @param catId category id
     * @param flag checked flag
     */
    public void updateQuantity(int listId, int catId, boolean flag) {
        dbHelper.open();
        dbHelper.setSelectedByCategory(listId, catId, flag);
        dbHelper.closeIfIdle();
    }

    /**
     * Updates the checked flag for a single list item.
     *
     * @param listId list id
     * @param itemId item id
     * @param checked checked flag
     */
    public void updateSortOrder(int listId, int itemId, boolean checked) {
        dbHelper.open();
        dbHelper.setItemSelected(listId, itemId, checked);
        dbHelper.closeIfIdle();
    }

    /**
     * Sets a new name by id.
     *
     * @param listItemId id of the row to rename
     * @param name new name
     */
    public void renameItem(int listItemId, String name) {
        dbHelper.open();
        dbHelper.renameList(listItemId, name);
        dbHelper.closeIfIdle();
    }

    /**
     * Updates a list by id with a new name and date text.
     *
     * @param listId list id
     * @param model app list model to persist
     */
    public void updateMasterList(int listId, ListEditData model) {
        dbHelper.open();
        String name = model.getName();
        String note = model.getDateText();
        dbHelper.updateList(listId, name, note);
        dbHelper.closeIfIdle();
    }
    /**
     * Updates a list item row from the values of a draft.
     *
     * <p>Writes the draft fields to the list-item row of {@code currentItem} and returns
     * a copy of {@code currentItem} with the new values.</p>
     *
     * @param listId list id
     * @param currentItem item to update
     * @param newItem new values
     * @return updated model
     */
    public ListEntity updateItemFromDraft(int listId, ListEntity currentItem, ShoppingItem newItem) {
        dbHelper.open();

        // The returned model is a copy of currentItem; the caller's object is never changed.
        ListEntity model = new ListEntity(currentItem);

        String name = newItem.getName();
        String categoryName = newItem.getSubtitle();
        // If the category name is not in the cache, this throws before the row is updated, and the
        // connection is left open.
        int categoryId = CategoryCache.getInstance().findRootCategoryByName(categoryName).getId();
        String unit = newItem.getUnit();
        String note = newItem.getNote();
        int count = newItem.getCount();
        float price = newItem.getPrice();

        int itemId = currentItem.getDescriptionId();
        dbHelper.updateListItem(listId, itemId, name, categoryId, note, count, unit, price);

        model.setName(name);
        model.setCount(categoryId);
        model.setCategory(note);
        model.setQuantity(count);
        model.setUnit(unit);
        model.setPrice(price);

        dbHelper.closeIfIdle();
        return model;
    }

    /**
     * Adds a new catalog item with the given marks.
     *
     * @param item draft input entity
     * @param markings selected marks to apply
     */
    public void addCatalogItemWithOptions(CatalogDraft item, List<FilterType> markings) {
        dbHelper.open();
        String name = item.getName();
        String subtitle = item.getSubtitle();
        int catId = CategoryCache.getInstance().findRootCategoryByName(subtitle).getId();
        String note = item.getNote();
        float price = item.getPrice();

        dbHelper.updateListItemsByName(name, catId, note, price, markings);
        dbHelper.closeIfIdle();
    }

    /**
     * Moves list items to a selected category.
     *
     * <p>Skips update for empty input list.</p>
     *
     * @param canvasId canvas list id
     * @param items list entries to move
     * @param subtitle target category root name
     */
    public void moveItemsToCategory(int canvasId, List<? extends ListItem> items, String subtitle) {

        if (!items.isEmpty()) {
            dbHelper.open();
            int catId = CategoryCache.getInstance().findRootCategoryByName(subtitle).getId();
            dbHelper.setListItemsCategory(canvasId, items, catId);
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Updates a number and/or a text value for list items.
     *
     * <p>Skips update for empty lists. Applies number-only, text-only or combined update
     * depending on provided parameters.</p>
     *
     * @param canvasId canvas list id
     * @param items list entries to update
     * @param catId new number value (negative means no update)
     * @param note new text value (null means no update)
     */
    public void updateListItems(int canvasId, List<? extends ListItem> items, int catId, String note) {

        if (!items.isEmpty()) {
            dbHelper.open();
            // catId and note choose among three update variants. A negative catId together with a
            // null note opens and closes the database without making any change.
            if (catId > -1 && note != null) {
                dbHelper.setListItemsAmountAndUnit(canvasId, items, catId, note);
            } else if (catId > -1) {
                dbHelper.setListItemsAmount(canvasId, items, catId);
            } else if (note != null) {
                dbHelper.setListItemsUnit(canvasId, items, note);
            }
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Updates the price for list items by ids.
     *
     * @param canvasId canvas list id
     * @param items list entries to update
     * @param price new price
     */
    public void applyPriceToItems(int canvasId, List<? extends ListItem> items, float price) {

        if (!items.isEmpty()) {
            dbHelper.open();
            dbHelper.setListItemsPrice(canvasId, items, price);
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Updates the note for list items by ids.
     *
     * @param canvasId canvas list id
     * @param items list entries to update
     * @param note new note
     */
    public void updateItemsNamed(int canvasId, List<? extends ListItem> items, String note) {

        if (!items.isEmpty()) {
            dbHelper.open();
            dbHelper.setListItemsNote(canvasId, items, note);
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Updates a setting row in the "settings" table.
     *
     * @param key setting key
     * @param value setting value
     */
    public void updateSetting(String key, String value) {
        dbHelper.open();
        dbHelper.setSetting(key, value);
        dbHelper.closeIfIdle();
    }

    /**
     * Recreates the tables inside a transaction.
     */
    public void resetDatabase() {

        dbHelper.open();
        try {
            dbHelper.getDatabase().beginTransaction();
            // The tables are recreated inside a transaction, so a failure rolls back the whole
            // schema change.
            dbHelper.createTables();
            dbHelper.getDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // The message is read but not used.
            String message = e.getMessage();
        } finally {
            dbHelper.getDatabase().endTransaction();
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Moves all list items and catalog items of category {@code sourceCatId} to category
     * {@code targetCatId} and deletes category {@code sourceCatId}, in one transaction.
     *
     * @param sourceCatId category whose links are moved and which is deleted
     * @param targetCatId category receiving the links
     */
    public void moveLinks(int sourceCatId, int targetCatId) {


        dbHelper.open();
        try {
            dbHelper.getDatabase().beginTransaction();
            // Links are moved before the category is deleted, so no row is left pointing to a
            // deleted id.
            dbHelper.moveListItemsToCategory(sourceCatId, targetCatId);
            dbHelper.moveItemsToCategory(sourceCatId, targetCatId);
            dbHelper.deleteCategory(sourceCatId);
            dbHelper.getDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            dbHelper.getDatabase().endTransaction();
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Renames a category by id.
     *
     * @param catId category id
     * @param name new category name
     */
    public void setLabel(int catId, String name) {
        dbHelper.open();
        dbHelper.renameCategory(catId, name);
        dbHelper.closeIfIdle();
    }

    /**
     * Updates the hidden flag of a category and optionally moves its links first.
     *
     * <p>If {@code flag} is 0, only the hidden flag of {@code oldCatId} is set.
     * Otherwise list items and items of {@code oldCatId} are first moved to {@code newCatId}.</p>
     *
     * @param oldCatId source category id
     * @param flag new hidden flag for the source category
     * @param newCatId target category id
     */
    public void moveOrCopyItem(int oldCatId, int flag, int newCatId) {

        dbHelper.open();
        try {
            dbHelper.getDatabase().beginTransaction();
            // Flag 0 only changes the hidden flag. Any other value moves the links to newCatId
            // first, then sets the flag.
            if (flag == 0) {
                dbHelper.setCategoryHidden(oldCatId, flag);

            } else {
                dbHelper.moveListItemsToCategory(oldCatId, newCatId);
                dbHelper.moveItemsToCategory(oldCatId, newCatId);
                dbHelper.setCategoryHidden(oldCatId, flag);
            }

            dbHelper.getDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            dbHelper.getDatabase().endTransaction();
            // Close the database connection
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Creates a new category and relinks existing links to it.
     *
     * <p>Runs in a SQL transaction: inserts the new category, relinks list items and items
     * of {@code oldId} to the new category id, then updates the flags of both categories.</p>
     *
     * @param name new category name
     * @param oldId source category id
     * @param flag value written for the new category
     * @return the newly created category
     */
    public Category addCategoryAndLink(String name, int oldId, int flag) {

        dbHelper.open();
        Category newCat = null;
        try {
            dbHelper.getDatabase().beginTransaction();
            // Inserting, reading back the new category and moving the links all run in one
            // transaction, so the relinking is rolled back if a later step fails.
            dbHelper.insertCategory(name);

            newCat = dbHelper.getLastCategory();
            int newId = newCat.getId();
            dbHelper.moveListItemsToCategory(oldId, newId);
            dbHelper.moveItemsToCategory(oldId, newId);
            // The source category gets 1 in the second parameter and the new category's hidden
            // value, read before the new category's own update below.
            dbHelper.updateCategory(oldId, 1, newCat.getHidden());
            // The new category gets 0 in the second parameter and the caller's flag.
            dbHelper.updateCategory(newCat.getId(), 0, flag);

            dbHelper.getDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            newCat = null;
        } finally {
            dbHelper.getDatabase().endTransaction();

            // Close the database connection
            dbHelper.closeIfIdle();
        }
        // Returns null if the read-back was never reached or if a later step failed and the
        // transaction was rolled back.
        return newCat;
    }

    /**
     * Updates the target category and relinks list items/items to it.
     *
     * <p>Runs in a SQL transaction and:
     * <ul>
     *     <li>updates the target category with {@code toItemId},</li>
     *     <li>relinks list items and items from {@code fromListId} to {@code toListId},</li>
     *     <li>deletes category {@code fromListId}.</li>
     * </ul></p>
     *
     * @param toListId target category id
     * @param fromListId source category id
     * @param fromItemId not used
     * @param toItemId value written for the target category
     */
    public void replaceLinks(int toListId, int fromListId, int fromItemId, int toItemId) {

        dbHelper.open();
        try {
            dbHelper.getDatabase().beginTransaction();
            dbHelper.updateCategory(toListId, 0, toItemId);
            dbHelper.moveListItemsToCategory(fromListId, toListId);
            dbHelper.moveItemsToCategory(fromListId, toListId);
            // Unlike the four-argument moveLinks, the source category is deleted rather than
            // updated.
            dbHelper.deleteCategory(fromListId);
            dbHelper.getDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            dbHelper.getDatabase().endTransaction();
            // Close the database connection
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Updates both categories and relinks list items/items from {@code fromListId}
     * to {@code toListId} in one transaction.
     */
    public void moveLinks(int toListId, int fromListId, int fromItemId, int toItemId) {

        dbHelper.open();
        try {
            dbHelper.getDatabase().beginTransaction();
            dbHelper.updateCategory(toListId, 0, toItemId);
            dbHelper.moveListItemsToCategory(fromListId, toListId);
            dbHelper.moveItemsToCategory(fromListId, toListId);
            // The source category is kept and updated with 1 and fromItemId, not deleted.
            dbHelper.updateCategory(fromListId, 1, fromItemId);

            dbHelper.getDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            dbHelper.getDatabase().endTransaction();
            // Close the database connection
            dbHelper.closeIfIdle();
        }
    }

    /**
     * Updates category order indices for multiple categories.
     *
     * @param items list items containing category ids and new order position
     */
    public void replaceCategories(ArrayList<CategoryItem> items) {

        dbHelper.open();
        dbHelper.updateCategoryOrder(items);
        dbHelper.closeIfIdle();
    }

    public void updateListItemOrder(List<ListEntity> entries) {

        dbHelper.open();
        dbHelper.updateListItemOrder(entries);
        dbHelper.closeIfIdle();
    }
}
