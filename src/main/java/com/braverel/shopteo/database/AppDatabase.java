/*
 * Wraps one SQLite handle and turns operations on items, lists, list items, categories and
 * settings into SQL strings run directly against it. open() builds the helper and the handle,
 * falling back to a readable handle when getting a writable one throws, and the query and update
 * methods all use that handle, so open() must run first. keepOpen() pins the connection so
 * closeIfIdle() leaves it open across several steps, and forceClose() releases it. Reads walk a
 * Cursor from its first row and map each row through DatabaseMapper, while writes build a
 * statement and hand it to execSQL. Several methods treat a list id of -1 as meaning every list.
 */
package com.braverel.shopteo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.DbContract;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.PositionedList;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.definitions.callbacks.Nameable;
import com.braverel.shopteo.definitions.exceptions.DataException;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.list.category.CategoryItem;
import com.braverel.shopteo.modules.settings.main.FilterPreferences.FilterType;

import java.util.ArrayList;
import java.util.List;

public class AppDatabase {

    /**
     * Kept only so open() can build a new DatabaseHelper whenever the handle is missing or closed.
     */
    private Context context;
    private DatabaseHelper dbHelper;
    /**
     * Null until open() runs; every query and update method dereferences it directly, so they all
     * need a prior open().
     */
    private SQLiteDatabase database;
    /**
     * While true, closeIfIdle() does nothing; only forceClose() sets it back to false.
     */
    private boolean keepOpen = false;

    public AppDatabase(Context context)
    {
        this.context = context;
    }

    public SQLiteDatabase getDatabase()
    {
        return this.database;
    }

    public AppDatabase open()
    {
        // Reopens only when there is no handle yet or the current one was closed, so repeated
        // calls reuse the same connection. Returning this allows chaining, e.g. new
        // AppDatabase(ctx).open().
        if(this.database == null || !this.database.isOpen())
        {
            this.dbHelper = new DatabaseHelper(this.context);
            try
            {
                this.database = this.dbHelper.getWritableDatabase();
            }
            catch (android.database.SQLException ex)
            {
                // When asking for the writable handle throws an SQLException, the readable handle
                // is stored instead.
                this.database = this.dbHelper.getReadableDatabase();
            }
        }
        return this;
    }

    /**
     * Opens the handle and pins it, so later closeIfIdle() calls keep the connection alive across
     * several operations.
     */
    public void keepOpen()
    {
        this.open();
        this.keepOpen = true;
    }

    public void closeIfIdle()
    {
        // Closes through the helper unless keepOpen() pinned the connection.
        if(!this.keepOpen)
        {
            this.dbHelper.close();
        }
    }

    public void forceClose()
    {
        // The pin is cleared first so the connection closes regardless of earlier keepOpen()
        // calls, and a later closeIfIdle() is no longer blocked.
        this.keepOpen = false;
        this.dbHelper.close();
    }

    private Cursor rawQuery(String query)
    {
        // Passes no bind arguments, so every value a query needs must already be embedded in the
        // string.
        return this.database.rawQuery(query, null);
    }

    public ArrayList<Product> getCatalogItems()
    {
        ArrayList<Product> items = new ArrayList<>();

        // Loads every items row with type=1 in table order, each mapped by
        // DatabaseMapper.cursorToItem; returns an empty list when nothing matches.
        Cursor cursor = this.rawQuery(
                "SELECT * FROM items WHERE type=1"
        );

        if(cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    items.add(
                            DatabaseMapper.cursorToItem(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }

        return items;
    }

    public ArrayList<Product> getAllItems()
    {
        ArrayList<Product> items = new ArrayList<>();

        // Same as getCatalogItems but without the type filter, so rows of every type are returned.
        Cursor cursor = this.rawQuery(
                "SELECT * FROM items"
        );

        if(cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    items.add(
                            DatabaseMapper.cursorToItem(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }

        return items;
    }

    public ArrayList<ListEntity> getBagItemsByListType(int listId, String listType)
    {
        ArrayList<ListEntity> entries = new ArrayList<>();

        // Returns the bag entries of one list, but only when that list's list_type equals
        // listType, sorted by name with the LOCALIZED collation. The WHERE test on t2.list_type
        // makes the LEFT JOIN act as an inner join, since rows without a matching list have a null
        // list_type.
        Cursor cursor = this.rawQuery(
                "SELECT t1.id, t1.item_name, t1.cat_id, t1.note, t1.selected, t1.amount, t1.amount_unit, t1.price, t1.list_order" +
                        " FROM list_items AS t1 LEFT JOIN lists AS t2 ON t1.list_id=t2.list_id" +
                        " WHERE t1.list_id=" + listId + " AND t1.item_type='bag' AND " +
                        "t2.list_type='" + listType + "' " +
                        "ORDER BY t1.item_name COLLATE LOCALIZED ASC"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    entries.add(
                            DatabaseMapper.cursorToListEntry(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }

        return entries;
    }

    public ArrayList<ListItem> getAllListItems()
    {
        ArrayList<ListItem> entries = new ArrayList<>();

        // Reads every list item of every list and every item_type, ordered by id; it also selects
        // list_id and item_type because cursorToListItem maps this fuller row.
        Cursor cursor = this.rawQuery(
                "SELECT t1.id, t1.list_id, t1.item_name, t1.cat_id, t1.note, t1.selected, t1.amount, t1.amount_unit, t1.price, t1.item_type, t1.list_order" +
                        " FROM list_items AS t1" + " ORDER BY t1.id COLLATE LOCALIZED ASC"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    entries.add(
                            DatabaseMapper.cursorToListItem(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
        }

        return entries;
    }

    public ArrayList<ListEntity> getBagItemsByCategory(int listId, int categoryId, String listType)
    {
        ArrayList<ListEntity> entries = new ArrayList<>();

        // Like getBagItemsByListType with an extra cat_id filter, so only bag entries of one
        // category in one list of the given type come back.
        Cursor cursor = this.rawQuery(
                "SELECT t1.id, t1.item_name, t1.cat_id, t1.note, t1.selected, t1.amount, t1.amount_unit, t1.price, t1.list_order" +
                        " FROM list_items AS t1 LEFT JOIN lists AS t2 ON t1.list_id=t2.list_id" +
                        " WHERE t1.list_id=" + listId + " AND t1.item_type='bag'" +
                        " AND t1.cat_id=" + categoryId + " AND t2.list_type='" + listType + "' " +
                        "ORDER BY t1.item_name COLLATE LOCALIZED ASC"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                entries = new ArrayList<>();

                do
                {
                    entries.add(
                            DatabaseMapper.cursorToListEntry(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }

        return entries;
    }

    public ArrayList<ListEntity> getBagItemsByListIds(ArrayList<Integer> listIds)
    {
        ArrayList<ListEntity> entries = new ArrayList<>();

        String sqlString = "SELECT t1.id, t1.item_name, t1.cat_id, t1.note, t1.selected, t1.amount, t1.amount_unit, t1.price, t1.list_order" +
                " FROM list_items AS t1 LEFT JOIN lists AS t2 ON t1.list_id=t2.list_id" +
                " WHERE item_type='bag' AND (";

        // Adds one OR term per id; for ids [3, 5] the clause becomes "(t1.list_id='3' OR
        // t1.list_id='5')" once the trailing " OR " is cut below.
        for(int i = 0; i < listIds.size(); ++i)
        {
            sqlString += "t1.list_id='" + listIds.get(i) + "' OR ";
        }

        //remove last ' OR ', close the parenthesis and append GROUP BY clause
        sqlString = sqlString.substring(0, sqlString.length() - 4) + ") GROUP BY t1.item_name";

        //append order clause
        sqlString += " ORDER BY t1.list_order COLLATE LOCALIZED ASC";

        // GROUP BY t1.item_name folds same-named entries from different lists into one row, so the
        // merged result shows each name once.
        Cursor cursor = this.rawQuery(sqlString);

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                entries = new ArrayList<>();
                ListEntity entry;

                do
                {
                    entry = DatabaseMapper.cursorToListEntry(cursor);
                    // Every merged entry starts unchecked, whatever selected value the stored row
                    // had.
                    entry.setChecked(false);
                    entries.add(entry);
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }

        return entries;
    }

    public ArrayList<Product> getCatalogItemsByTagIds(ArrayList<Integer> tagIds)
    {
        ArrayList<Product> items = new ArrayList<>();

        // Returns items with type=0 linked through item_tag to at least one of the given tag ids,
        // one row per name and sorted by name; tag ids [2, 6] give "(t2.tag_id=2 OR t2.tag_id=6)".
        String sqlString = "SELECT t1.item_id, t1.item_name, t1.item_cat_id, t1.added, t1.note, t1.price, t1.amount_factor, t1.type" +
                " FROM items AS t1 LEFT JOIN item_tag AS t2" +
                " ON t1.item_id=t2.item_id" +
                " WHERE t1.type=0 AND (";

        for(int i = 0; i < tagIds.size(); ++i)
        {
            sqlString += "t2.tag_id=" + tagIds.get(i) + " OR ";
        }

        //remove last ' OR ', close the parenthesis and append GROUP BY clause
        sqlString = sqlString.substring(0, sqlString.length() - 4) + ") GROUP BY t1.item_name";

        //append order clause
        sqlString += " ORDER BY t1.item_name COLLATE LOCALIZED ASC";

        Cursor cursor = this.rawQuery(sqlString);

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                items = new ArrayList<>();

                do
                {
                    items.add(
                            DatabaseMapper.cursorToItem(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }

        return items;
    }

    public ArrayList<Plan> getTemplates()
    {
        ArrayList<Plan> templates = new ArrayList<>();

        // Rows whose list_type is 'template', ordered by list_id.
        Cursor cursor = this.rawQuery(
                "SELECT * FROM lists WHERE list_type" +
                        "='template'" + " ORDER BY list_id COLLATE LOCALIZED ASC"
        );

        if(cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    templates.add(
                            DatabaseMapper.cursorToList(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
        }

        return templates;
    }

    public ArrayList<Plan> getLists()
    {
        ArrayList<Plan> lists = new ArrayList<>();

        // Rows whose list_type is 'list', ordered by list_id.
        Cursor cursor = this.rawQuery(
                "SELECT * FROM lists WHERE list_type" +
                        "='list'" + " ORDER BY list_id COLLATE LOCALIZED ASC"
        );

        if(cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    lists.add(
                            DatabaseMapper.cursorToList(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
        }

        return lists;
    }

    public ArrayList<Plan> getAllLists()
    {
        ArrayList<Plan> lists = new ArrayList<>();

        // Every lists row regardless of list_type.
        Cursor cursor = this.rawQuery(
                "SELECT * FROM lists ORDER BY list_id COLLATE LOCALIZED ASC"
        );

        if(cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    lists.add(
                            DatabaseMapper.cursorToList(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
        }

        return lists;
    }

    public ArrayList<PositionedList> getListsWithItemCount(String type, String itemType)
    {
        ArrayList<PositionedList> lists = new ArrayList<>();

        // Each row carries the list columns plus a correlated subquery counting that list's
        // list_items of itemType; a list without such items gets 0, because COUNT over no rows is
        // 0.
        Cursor cursor = this.rawQuery(
                "SELECT * , ( " +
                        "SELECT Count(t2.id) " +
                        "FROM list_items AS t2 WHERE t1.list_id" +
                        "=t2.list_id" +
                        " AND t2.item_type='" + itemType + "'" +
                        ") AS items_count FROM lists AS t1 WHERE " +
                        "list_type='" + type + "'" +
                        " ORDER BY list_id COLLATE LOCALIZED ASC"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    Plan list = DatabaseMapper.cursorToList(cursor);
                    // items_count comes right after the columns selected by *, so index 5 reads it
                    // only while lists supplies columns 0 to 4.
                    int count = cursor.getInt(5);
                    lists.add(
                            new PositionedList(list, count)
                    );
                }
                while(cursor.moveToNext());
            }
        }

        return lists;
    }

    public ListEntity getLastListItem()
    {
        ListEntity entry = null;

        // Returns the list item with the highest id across all lists, or null when list_items is
        // empty.
        Cursor cursor = this.rawQuery(
                "SELECT t1.id, t1.item_name, t1.cat_id, t1.note, t1.selected, t1.amount, t1.amount_unit, t1.price, t1.list_order" +
                        " FROM list_items AS t1" +
                        " ORDER BY t1.id COLLATE LOCALIZED DESC LIMIT 1"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                entry = DatabaseMapper.cursorToListEntry(cursor);
            }
        }

        return entry;
    }

    public int getLastItemId()
    {
        int id = 0;

        // Highest item_id among type=1 rows, or 0 when there are none.
        Cursor cursor = this.rawQuery(
                "SELECT item_id FROM items WHERE " +
                        "type=1" + " ORDER BY item_id" +
                        " COLLATE LOCALIZED DESC LIMIT 1"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                id = cursor.getInt(0);
            }
        }

        return id;
    }

    public int getLastListId()
    {
        int id = -1;

        // Highest list_id of any type, or -1 when the table is empty; copyList uses it to report
        // the id of the row it just inserted.
        Cursor cursor = this.rawQuery(
                "SELECT list_id FROM lists ORDER BY " +
                        "list_id COLLATE LOCALIZED DESC LIMIT 1"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                id = cursor.getInt(0);
            }
        }

        return id;
    }

    public Category getLastCategory()
    {
        Category category = null;

        // Category with the highest cat_id, or null for an empty table.
        Cursor cursor = this.rawQuery(
                "SELECT cat_id, cat_name, " +
                        "added, list_order, " +
                        "hide FROM categories ORDER BY cat_id" +
                        " COLLATE LOCALIZED DESC LIMIT 1"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                category = DatabaseMapper.cursorToCategory(cursor);
            }
        }

        return category;
    }

    public void insertItem(Product item)
    {
        // The statement text comes entirely from DatabaseMapper.buildItemInsert; this method only
        // runs it.
        String query = DatabaseMapper.buildItemInsert(item);
        this.database.execSQL(query);
    }

    public void copyListItemsToCatalog(List<ListEntity> entries, boolean logUpdate) throws DataException
    {
        // Builds a comma-separated id set from the entries, e.g. ids 4 and 9 give "id IN (4,9)",
        // and copies those list items into the items table.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");

        for(int i = 0 ; i < entries.size(); ++i)
        {
            stringBuilder.append(entries.get(i).getDescriptionId());

            if(i < entries.size() - 1)
            {
                stringBuilder.append(",");
            }
        }

        stringBuilder.append(")");

        String filter = "id IN " + stringBuilder;

        this.copyListItemsWhere(filter, logUpdate);
    }

    public void copyListToCatalog(int listId, boolean logUpdate) throws DataException
    {
        // A single list gives "list_id=7". Because copyListItemsWhere prepends "origin.", every
        // filter must start with a list_items column name.
        String filter = "list_id=" + listId;

        // -1 stands for all lists
        if(listId == -1)
        {
            filter = "list_id!= -1";
            // Logging is forced off for all lists, so only names missing from the items table are
            // added and existing rows stay as they are.
            logUpdate = false;
        }

        this.copyListItemsWhere(filter, logUpdate);
    }

    private void copyListItemsWhere(String where, boolean logUpdate)
    {
        // A null or empty filter runs nothing. The filter follows "origin.", so "id IN (4,9)"
        // becomes "origin.id IN (4,9)" on the list_items side.
        if(where != null && !where.isEmpty())
        {
            String query = "";

            if(!logUpdate)
            {
                // Adds one items row per bag-item name that has no type=1 row of the same name:
                // the left join keeps rows where dest.item_name IS NULL, and GROUP BY
                // origin.item_name stops a name found in several list items from being inserted
                // twice. New rows get added='1' plus the list item's category, note and price.
                query = "INSERT INTO items" +
                        "(item_name, item_cat_id, " +
                        "added, note, price" +
                        ") SELECT origin.item_name, origin." +
                        "cat_id, '1', origin." +
                        "note, origin.price" +
                        " FROM list_items AS origin LEFT JOIN (SELECT * FROM items" +
                        " WHERE type=1) AS dest ON " +
                        "origin.item_name=dest.item_name" +
                        " WHERE origin.item_type='bag' AND " +
                        "origin." + where + " AND dest.item_name IS NULL GROUP BY origin.item_name";
            }
            else
            {
                // Shared by both halves of the UNION. Its WHERE tests origin columns, so a row
                // survives only when a bag list item matched by the filter exists.
                String condition = " ON origin.item_name=dest.item_name" +
                        " WHERE origin.item_type='bag' AND " +
                        "origin." + where;

                // Unions a left join in each direction and writes the result with INSERT OR
                // REPLACE. For a name that already has a type=1 row, dest.item_id is reused, and
                // the row gets the list item's category, note and price while keeping its name,
                // added, amount_factor and type. For a new name, COALESCE supplies added 1,
                // amount_factor 0 and type 1.
                query = "INSERT OR REPLACE INTO items(item_id, item_name, item_cat_id, " +
                        "added, note, price, amount_factor, type) " +
                        "SELECT dest.item_id,  COALESCE(dest.item_name, origin.item_name),  " +
                        "origin.cat_id,  COALESCE(dest.added, 1),  " +
                        "origin.note,  origin.price,  COALESCE(dest.amount_factor, 0),  " +
                        "COALESCE(dest.type, 1) " +
                        "FROM list_items AS origin LEFT OUTER JOIN (SELECT * FROM items WHERE type=1) AS dest" +
                        condition +
                        " UNION " +
                        " SELECT dest.item_id,  COALESCE(dest.item_name, origin.item_name),  " +
                        "origin.cat_id,  COALESCE(dest.added, 1),  " +
                        "origin.note,  origin.price,  COALESCE(dest.amount_factor, 0),  " +
                        "COALESCE(dest.type, 1) " +
                        "FROM (SELECT * FROM items WHERE type=1) AS dest LEFT OUTER JOIN list_items AS origin" +
                        condition;
            }

            this.database.execSQL(query);
        }
    }

    public void refreshItemsFromCatalog(int listId) throws DataException
    {
        // Copies values back from the items table: for each bag item, category, note and price
        // come from the type=1 items row with the same name. A listId of -1 leaves the list filter
        // out, so every list is refreshed.
        String listFilter = "";

        if(listId != -1)
        {
            listFilter = " AND list_id=" + listId;
        }

        // IFNULL keeps the list item's current value when no matching items row exists or its
        // value is null; when several rows share the name, the scalar subquery takes the first row
        // SQLite returns.
        String category = "(SELECT IFNULL((SELECT items.item_cat_id" +
                " FROM items WHERE items.item_name=list_items.item_name" +
                " AND items.type=1), " +
                "list_items.cat_id))";

        String note = "(SELECT IFNULL((SELECT items.note" +
                " FROM items WHERE items.item_name=list_items.item_name" +
                " AND items.type=1), " +
                "list_items.note))";

        String price = "(SELECT IFNULL((SELECT items.price" +
                " FROM items WHERE items.item_name=list_items.item_name" +
                " AND items.type=1), " +
                "list_items.price))";

        String query = "UPDATE list_items" +
                " SET cat_id=" + category + ", note=" + note +
                ", price=" + price +
                " WHERE item_type='bag'" + listFilter;

        this.database.execSQL(query);
    }

    public void insertCategory(String name)
    {
        // The new category goes after the current last one. IFNULL makes the first position 1
        // when the table is empty.
        String query = "INSERT INTO categories" +
                "(cat_name, added, list_order) " +
                "VALUES('" + DatabaseMapper.escapeSql(name) + "', 1, " + "(SELECT IFNULL(MAX(" +
                "list_order), 0) + 1 FROM categories));";

        this.database.execSQL(query);
    }

    public int insertList(String name, String date, boolean template)
    {
        String type = (template ? "template" : "list");
        // Inserts with added=1, then finds the new id by name and type instead of by rowid; with
        // two same-named lists of one type, the result is whichever matching row the lookup reads
        // first.
        String query = "INSERT INTO lists" +
                "(list_name, date_start, list_type" +
                ", added) VALUES('" + DatabaseMapper.escapeSql(name) + "', '" + DatabaseMapper.escapeSql(date) +
                "', '" + DatabaseMapper.escapeSql(type) +  "', 1);";

        this.database.execSQL(query);

        return this.getListIdByName(name, template);
    }

    public int copyList(int listId, String copyName, boolean copyToTemplate)
    {
        String type = (copyToTemplate ? "template" : "list");
        // Copies a lists row under a new name and type through INSERT ... SELECT. If listId
        // matches no row, nothing is inserted and the returned value is just the current highest
        // list_id.
        copyName = DatabaseMapper.escapeSql(copyName);

        // A template copy leaves date_start out of both column lists, so the date is not carried
        // over. For list 4 the statement reads INSERT INTO lists(list_name, list_type, added)
        // SELECT 'copy', 'template', 1 FROM lists WHERE list_id=4.
        String dateColumn = (copyToTemplate ? null : "date_start");

        //insert columns
        String query = "INSERT INTO lists" +
                "(list_name, list_type, " +
                (dateColumn != null ? dateColumn + ", " : "") + "added" + ")";
        //select columns
        query += " SELECT " +
                " '" + copyName + "', '" + type + "', " +
                (dateColumn != null ? dateColumn + ", " : "") + "1";
        query += " FROM lists";
        query += " WHERE list_id=" + listId;

        this.database.execSQL(query);

        return this.getLastListId();
    }

    public void copyListItems(int fromListId, int toListId, boolean copyToTemplate)
    {
        //insert columns
        String query = "INSERT INTO list_items" +
                "(" +
                "list_id, cat_id, " +
                "item_name, note, " +
                "amount, amount_unit, price, " +
                "item_type, list_order" +
                ")";
        //select columns
        query += " SELECT " +
                "" + toListId + ", cat_id, " +
                "item_name, note, " +
                "amount, amount_unit, " +
                "price, item_type, " +
                "list_order";
        query += " FROM list_items";
        query += " WHERE list_id=" + fromListId;

        this.database.execSQL(query);
    }

    public int getListIdByName(String listName, boolean isTemplate)
    {
        // Exact name match within one list type; -1 when no such list exists.
        String listType = (isTemplate ? "template" : "list");

        Cursor cursor = this.rawQuery(
                "SELECT list_id FROM lists WHERE " +
                        "list_name='" + DatabaseMapper.escapeSql(listName) + "' AND list_type='" + listType + "'"
        );

        int listId = -1;

        if(cursor != null && cursor.moveToFirst())
        {
            // The query selects only list_id, so reading by this ordinal hits that column only
            // while COLUMN_LIST_ID is the enum's first constant.
            listId = cursor.getInt(DbContract.ListColumns.ListColumn.COLUMN_LIST_ID.ordinal());
        }

        if(cursor != null)
        {
            cursor.close();
        }

        return listId;
    }

    public void replaceListItem(int listId, ListEntity entry)
    {
        // The statement comes from DatabaseMapper.buildListItemInsert for this list and entry; it
        // is only executed here.
        String query = DatabaseMapper.buildListItemInsert(listId, entry);
        this.database.execSQL(query);
    }

    public void insertListItemsBatch(int listId, ArrayList<ListEntity> entries, int listOrder) throws DataException
    {
        // DatabaseMapper.buildListItems turns the entries into rows, starting from listOrder, and
        // DatabaseHelper.insertListItems writes them through this handle; a DataException from
        // that path reaches the caller.
        DatabaseHelper.insertListItems(DatabaseMapper.buildListItems(listId, entries, listOrder), this.database);
    }

    public void deleteList(int id, String type)
    {
        // This statement deletes only the lists row; the list's rows in list_items are removed
        // separately by deleteItemsOfList.
        String query = "DELETE FROM lists WHERE " +
                "list_id='" + id + "' AND " +
                "list_type='" + type + "'";

        this.database.execSQL(query);
    }

    public void deleteListItems(int id, ArrayList<? extends Nameable> entries)
    {
        // An empty entries list returns without running anything.
        if(!entries.isEmpty())
        {
            String sqlString = "DELETE FROM list_items WHERE list_id" +
                    "=" + id + " AND ";

            for(int i = 0; i < entries.size(); ++i)
            {
                sqlString += "id=" + entries.get(i).getDescriptionId() + " OR ";
            }

            // Cuts the trailing " OR " the loop leaves after the last id.
            sqlString = sqlString.substring(0, sqlString.length() - 4);

            this.database.execSQL(sqlString);
        }
    }

    public void deleteListItemsByType(int id, String listType)
    {
        // The subquery picks the ids of list items whose list has the given list_type; together
        // with the list_id test, rows are deleted only when list id belongs to a list of that
        // type.
        String query = "DELETE FROM list_items WHERE " +
                "id IN (SELECT id FROM list_items" +
                " AS t1 LEFT JOIN lists AS t2 ON t1.list_id=t2." +
                "list_id WHERE list_type='" + listType + "') AND " +
                "list_id=" + id;

        this.database.execSQL(query);
    }

    public void deleteItemsOfList(int listId)
    {
        // Deletes every row of the list, whatever its item_type.
        String query = "DELETE FROM list_items WHERE " +
                "list_id=" + listId;

        this.database.execSQL(query);
    }

    public boolean listExists(int listId)
    {
        // True when a lists row with this id exists, of either type.
        Cursor cursor = this.rawQuery(
                "SELECT list_id FROM lists" +
                        " WHERE list_id=" + listId
        );

        boolean exists = false;

        if(cursor != null && cursor.moveToFirst())
        {
            exists = true;
        }

        if(cursor != null)
        {
            cursor.close();
        }

        return exists;
    }

    public boolean listNameExists(String listName, boolean isTemplate)
    {
        String listType = (isTemplate ? "template" : "list");

        // Both sides go through UPPER, so "Weekly" matches an existing "WEEKLY" of the same list
        // type.
        Cursor cursor = this.rawQuery(
                "SELECT list_id FROM lists" +
                        " WHERE UPPER(list_name)=UPPER('" + DatabaseMapper.escapeSql(listName) +
                        "') AND list_type='" + listType + "'"
        );

        boolean exists = false;

        if(cursor != null && cursor.moveToFirst())
        {
            exists = true;
        }

        if(cursor != null)
        {
            cursor.close();
        }

        return exists;
    }

    public boolean categoryNameExists(String categoryName, boolean onlyVisible)
    {
        // Matches the name exactly; onlyVisible adds hide=0, so hidden categories then do not
        // count.
        Cursor cursor = this.rawQuery(
                "SELECT cat_id FROM categories" +
                        " WHERE cat_name='" + DatabaseMapper.escapeSql(categoryName) + "'" +
                        (onlyVisible ? " AND hide=0" : "")
        );

        boolean exists = false;

        if(cursor != null && cursor.moveToFirst())
        {
            exists = true;
        }

        return exists;
    }

    public void updateListItem(int listId, int itemId, String name, int category, String note, int amount, String amountUnit, float price)
    {
        // Overwrites all editable fields of one bag item, matched by both list id and item id. The
        // price text comes from Float.toString, e.g. 2.5f becomes 2.5.
        String query = "UPDATE list_items" +
                " SET item_name='" + DatabaseMapper.escapeSql(name) + "', " +
                "cat_id=" + category + ", " +
                "note='" + DatabaseMapper.escapeSql(note) + "', " +
                "amount=" + amount + ", " +
                "amount_unit='" + DatabaseMapper.escapeSql(amountUnit) + "', " +
                "price=" + Float.toString(price) +
                " WHERE " +
                "list_id=" + listId + " AND " +
                "id=" + itemId + " AND item_type='bag'";

        this.database.execSQL(query);
    }

    public void setListItemsCategory(int listId, List<? extends Nameable> entries, int category)
    {
        // -1 targets every list, entries are then matched by name
        boolean usings = (listId == -1);
        String query = "UPDATE list_items SET cat_id=" + category +
                " WHERE list_id" + (usings ? "<>" : "=") + listId + " AND " +
                "item_type='bag'";

        // With null or empty entries no extra condition is added, so every bag item in the
        // targeted list or lists changes. List item ids are per row, so the -1 case matches by
        // name to reach same-named items in every list.
        if(entries != null && !entries.isEmpty())
        {
            query += " AND ";

            if(usings)
            {
                query += "item_name IN " + DatabaseMapper.toNameList(entries);
            }
            else
            {
                query += "id IN " + DatabaseMapper.toIdList(entries);
            }
        }

        this.database.execSQL(query);
    }

    public void setListItemsAmount(int listId, List<? extends Nameable> entries, int amount)
    {
        // No -1 handling here: the list id is always compared with "=". Null or empty entries
        // update every bag item of the list.
        String query = "UPDATE list_items SET amount=" + amount +
                " WHERE list_id=" + listId + " AND " +
                "item_type='bag'";

        if(entries != null && !entries.isEmpty())
        {
            query += " AND ";
            query += "id IN " + DatabaseMapper.toIdList(entries);
        }

        this.database.execSQL(query);
    }

    public void setListItemsUnit(int listId, List<? extends Nameable> entries, String unit)
    {
        // Sets one unit string on the chosen bag items, or on all bag items of the list when
        // entries is null or empty.
        String query = "UPDATE list_items SET amount_unit='" +
                DatabaseMapper.escapeSql(unit) + "'" + " WHERE list_id=" + listId +
                " AND item_type='bag'";

        if(entries != null && !entries.isEmpty())
        {
            query += " AND ";
            query += "id IN " + DatabaseMapper.toIdList(entries);
        }

        this.database.execSQL(query);
    }

    public void setListItemsAmountAndUnit(int listId, List<? extends Nameable> entries, int amount, String unit)
    {
        // Writes amount and unit in one statement, with the same entry filtering as
        // setListItemsAmount.
        String query = "UPDATE list_items SET amount=" + amount + ", " +
                "amount_unit='" + DatabaseMapper.escapeSql(unit) + "'" +
                " WHERE list_id=" + listId + " AND " +
                "item_type='bag'";

        if(entries != null && !entries.isEmpty())
        {
            query += " AND ";
            query += "id IN " + DatabaseMapper.toIdList(entries);
        }

        this.database.execSQL(query);
    }

    public void setListItemsPrice(int listId, List<? extends Nameable> entries, float price)
    {
        boolean usings = (listId == -1);

        // Same pattern as setListItemsCategory: -1 targets every list and matches entries by name,
        // any other id matches entries by id in that list.
        String query = "UPDATE list_items SET price=" + price +
                " WHERE list_id" + (usings ? "<>" : "=") + listId + " AND "+
                "item_type='bag'";

        if(entries != null && !entries.isEmpty())
        {
            query += " AND ";

            if(usings)
            {
                query += "item_name IN " + DatabaseMapper.toNameList(entries);
            }
            else
            {
                query += "id IN " + DatabaseMapper.toIdList(entries);
            }
        }

        this.database.execSQL(query);
    }

    public void setListItemsNote(int listId, List<? extends Nameable> entries, String note)
    {
        boolean usings = (listId == -1);
        // "<>" with -1 selects rows of every real list; otherwise "=" restricts the update to one
        // list.
        String operator = (usings ? "<>" : "=");

        String query = "UPDATE list_items SET note" +
                "='" + DatabaseMapper.escapeSql(note) + "'" +
                " WHERE list_id" + operator + listId + " AND "+
                "item_type='bag'";

        if(entries != null && !entries.isEmpty())
        {
            query += " AND ";

            if(usings)
            {
                query += "item_name IN " + DatabaseMapper.toNameList(entries);
            }
            else
            {
                query += "id IN " + DatabaseMapper.toIdList(entries);
            }
        }

        this.database.execSQL(query);
    }

    public void updateListItemsByName(String name, int category, String note, float price, List<FilterType> exclusions)
    {
        name = DatabaseMapper.escapeSql(name);
        note = DatabaseMapper.escapeSql(note);

        // Updates bag items with this name in every list. When exclusions is null all three fields
        // are written; when it is non-null, only the fields whose FilterType it contains are
        // written, e.g. [PRICE] gives SET price=....
        boolean excludeSet = (exclusions != null);

        String query = "";

        query += (excludeSet && !exclusions.contains(FilterType.CATEGORY) ? "" :
                "cat_id=" + category + ", ");

        query += (excludeSet && !exclusions.contains(FilterType.NOTE) ? "" :
                "note='" + note + "', ");

        query += (excludeSet && !exclusions.contains(FilterType.PRICE) ? "" :
                "price=" + price + ", ");

        // An empty non-null exclusions list leaves the assignment text empty, so nothing runs.
        if(!query.isEmpty())
        {
            // Drops the trailing ", " after the last assignment.
            query = query.substring(0, query.length() - 2);
            query = "UPDATE list_items SET " + query +
                    " WHERE item_name='" + name + "' AND " +
                    "item_type='bag'";

            this.database.execSQL(query);
        }
    }

    public void deleteListItem(int listItemId, int listId)
    {
        // Deletes one row, matched by both its id and its list.
        String query = "DELETE FROM list_items WHERE " +
                "id=" + listItemId + " AND list_id=" + listId;

        this.database.execSQL(query);
    }

    public void deleteItem(int itemId)
    {
        // Only type=1 rows can be removed this way.
        String query = "DELETE FROM items WHERE " +
                "item_id=" + itemId + " AND type=1";

        this.database.execSQL(query);
    }

    public void deleteItems(List<? extends Nameable> entries)
    {
        if(!entries.isEmpty())
        {
            // Deletes items rows by id with no type filter, e.g. ids 4 and 9 give item_id IN
            // (4,9); an empty list runs nothing.
            StringBuilder builder = new StringBuilder();

            builder.append("(");

            for(int i = 0; i < entries.size(); ++i)
            {
                builder.append(entries.get(i).getDescriptionId());

                if(i < entries.size() - 1)
                {
                    builder.append(",");
                }
            }

            builder.append(")");

            String query = "DELETE FROM items WHERE " +
                    "item_id IN " + builder;

            this.database.execSQL(query);
        }
    }

    public void setListItemsSelected(int listId, boolean selected)
    {
        // Sets selected to 1 or 0 on every bag item of the list.
        String query = "UPDATE list_items SET " +
                "selected=" + (selected ? 1 : 0) + " WHERE " +
                "list_id=" + listId + " AND " +
                "item_type='bag'";

        this.database.execSQL(query);
    }

    public void setSelectedByCategory(int listId, int category, boolean selected)
    {
        // Matches on list and category only, so rows of any item_type in that category change.
        String query = "UPDATE list_items SET " +
                "selected=" + (selected ? 1 : 0) + " WHERE " +
                "list_id=" + listId + " AND " +
                "cat_id=" + category;

        this.database.execSQL(query);
    }

    public void setItemSelected(int listId, int itemId, boolean selected)
    {
        // Toggles one row, matched by list and id.
        String query = "UPDATE list_items SET " +
                "selected=" + (selected ? 1 : 0) + " WHERE " +
                "list_id=" + listId + " AND " +
                "id=" + itemId;

        this.database.execSQL(query);
    }

    public boolean listItemExists(int listId, String listItemName, String type)
    {
        // True when at least one row with this name and item_type exists in the list.
        Cursor cursor = this.rawQuery(
                "SELECT id FROM list_items" +
                        " WHERE list_id=" + listId + " AND " +
                        "item_type='" + type + "'" +
                        " AND item_name='" + DatabaseMapper.escapeSql(listItemName) + "'"
        );

        boolean exists = false;

        if(cursor != null && cursor.moveToFirst())
        {
            exists = true;
        }

        return exists;
    }

    public boolean catalogItemExists(String itemName)
    {
        // True when a type=1 items row with exactly this name exists.
        Cursor cursor = this.rawQuery(
                "SELECT item_id FROM items" +
                        " WHERE item_name='" + DatabaseMapper.escapeSql(itemName) + "'" +
                        " AND type=1"
        );

        boolean exists = false;

        if(cursor != null && cursor.moveToFirst())
        {
            exists = true;
        }

        return exists;
    }

    public void renameList(int listId, String newName)
    {
        // Renames the list whatever its type.
        String query = "UPDATE lists SET " +
                "list_name='" + DatabaseMapper.escapeSql(newName) + "' WHERE " +
                "list_id=" + listId;

        this.database.execSQL(query);
    }

    public void updateList(int listId, String newName, String newDate)
    {
        // Writes the name and date_start of one list in a single statement.
        String query = "UPDATE lists SET " +
                "list_name='" + DatabaseMapper.escapeSql(newName) + "', " +
                "date_start='" + DatabaseMapper.escapeSql(newDate) + "' WHERE " +
                "list_id=" + listId;

        this.database.execSQL(query);
    }

    public String getListName(int listId)
    {
        // Returns an empty string when no list has this id.
        String name = "";

        Cursor cursor = this.rawQuery(
                "SELECT list_name" +
                        " FROM lists" +
                        " WHERE list_id=" + listId
        );

        if(cursor != null && cursor.moveToFirst())
        {
            name = cursor.getString(0);
        }

        return name;
    }

    public Plan getListById(int listId)
    {
        Plan list = null;

        // Maps the full row with cursorToList; null when the id is unknown.
        Cursor cursor = this.rawQuery(
                "SELECT * FROM lists WHERE list_id=" + listId
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                list = DatabaseMapper.cursorToList(cursor);
            }
        }

        return list;
    }

    public ArrayList<Category> getAllCategories()
    {
        ArrayList<Category> categories = new ArrayList<>();

        // Every category, hidden ones included, in table order.
        Cursor cursor = this.rawQuery(
                "SELECT cat_id, cat_name, " +
                        "added, list_order, " +
                        "hide FROM categories"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    categories.add(
                            DatabaseMapper.cursorToCategory(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
        }

        return categories;
    }

    public Product getItemByName(String itemName)
    {
        Product item = null;

        // First type=1 items row with this exact name, or null.
        Cursor cursor = this.rawQuery(
                "SELECT * " +
                        " FROM items" +
                        " WHERE item_name='" + DatabaseMapper.escapeSql(itemName) + "'" +
                        " AND type=1"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                item = DatabaseMapper.cursorToItem(cursor);
            }
            cursor.close();
        }

        return item;
    }

    public ArrayList<Category> getCategoriesInList(int listId)
    {
        ArrayList<Category> categories = new ArrayList<>();

        // Categories that have at least one bag item in the list: the WHERE on t2 drops categories
        // without such items, and GROUP BY t1.cat_id returns each one once.
        Cursor cursor = this.rawQuery(
                "SELECT t1.cat_id, t1.cat_name" +
                        ", t1.added, t1.list_order" +
                        ", t1.hide FROM categories AS t1" +
                        " LEFT JOIN list_items AS t2 ON t1.cat_id" +
                        "=t2.cat_id" +
                        " WHERE t2.list_id=" + listId +
                        " AND t2.item_type='bag'" +
                        " GROUP BY t1.cat_id"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                do
                {
                    categories.add(
                            DatabaseMapper.cursorToCategory(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
        }

        return categories;
    }

    public Category getCategoryByName(String name)
    {
        Category category = null;

        // Exact name match, hidden categories included; null when missing.
        Cursor cursor = this.rawQuery(
                "SELECT cat_id, cat_name, " +
                        "added, list_order, " +
                        "hide FROM categories WHERE " +
                        "cat_name='" + DatabaseMapper.escapeSql(name) + "'"
        );

        if(cursor != null)
        {
            if(cursor.moveToFirst())
            {
                category = DatabaseMapper.cursorToCategory(cursor);
            }
        }

        return category;
    }

    public void updateItem(int itemId, String name, int catId, String note, float price, List<FilterType> exclusions)
    {
        name = DatabaseMapper.escapeSql(name);
        note = DatabaseMapper.escapeSql(note);

        // The name is always written; category, note and price follow the same exclusions rule as
        // updateListItemsByName, so with an empty non-null list only item_name is set. Only type=1
        // rows change.
        boolean excludeSet = (exclusions != null);

        String query = "SET item_name='" + name + "', ";

        query += (excludeSet && !exclusions.contains(FilterType.CATEGORY) ? "" :
                "item_cat_id=" + catId + ", ");

        query += (excludeSet && !exclusions.contains(FilterType.NOTE) ? "" :
                "note='" + note + "', ");

        query += (excludeSet && !exclusions.contains(FilterType.PRICE) ? "" :
                "price=" + price + ", ");

        // Removes the trailing ", "; the name assignment always remains.
        query = query.substring(0, query.length() - 2);
        query = "UPDATE items " + query + " WHERE item_id" +
                "=" + itemId + " AND type=1";

        this.database.execSQL(query);
    }

    public void updateItemsPrice(List<? extends Nameable> items, float price, boolean byName)
    {
        if(!items.isEmpty())
        {
            // byName matches rows through DatabaseMapper.toNameList with no type filter; otherwise
            // item ids are used. An empty list runs nothing.
            String query = "UPDATE items SET price=" + price + " WHERE ";

            if(byName)
            {
                query += "item_name IN " + DatabaseMapper.toNameList(items);
            }
            else
            {
                query += "item_id IN " + DatabaseMapper.toIdList(items);
            }

            this.database.execSQL(query);
        }
    }

    public void updateItemsCategory(List<? extends Nameable> items, int category, boolean byName)
    {
        if(!items.isEmpty())
        {
            // Same matching rules as updateItemsPrice, applied to item_cat_id.
            String query = "UPDATE items SET item_cat_id=" + category + " WHERE ";

            if(byName)
            {
                query += "item_name IN " + DatabaseMapper.toNameList(items);
            }
            else
            {
                query += "item_id IN " + DatabaseMapper.toIdList(items);
            }

            this.database.execSQL(query);
        }
    }

    public void updateItemsNote(List<? extends Nameable> items, String note, boolean byName)
    {
        if(!items.isEmpty())
        {
            // Same matching rules as updateItemsPrice, applied to the note.
            String where = (byName) ? "item_name IN " + DatabaseMapper.toNameList(items) :
                "item_id IN " + DatabaseMapper.toIdList(items);

            String query = "UPDATE items SET note='" + DatabaseMapper.escapeSql(note) + "'" +
                    " WHERE " + where;

            this.database.execSQL(query);
        }
    }

    public void setCategoryHidden(int id, int state)
    {
        // A state of 0 also moves the category to the end of the order, e.g. with a current
        // highest list_order of 4 it gets 5; any other state only sets hide.
        String query = "UPDATE categories SET hide='" + state + "'" +
                (state == 0 ?
                ", list_order=(SELECT IFNULL(MAX(list_order), 0) + 1 FROM categories)" : "") +
                " WHERE cat_id=" + id;

        this.database.execSQL(query);
    }

    public void updateCategory(int id, int state, int order)
    {
        // Sets visibility and position together, leaving the name untouched.
        String query = "UPDATE categories SET hide=" + state +
                ", list_order=" + order + " WHERE cat_id=" + id;

        this.database.execSQL(query);
    }

    public void renameCategory(int categoryId, String newName)
    {
        // Renames by id; other categories with the same name are not checked here.
        String query = "UPDATE categories SET cat_name" +
                "='" + DatabaseMapper.escapeSql(newName) + "' WHERE " +
                "cat_id=" + categoryId;

        this.database.execSQL(query);
    }

    public void deleteCategory(int categoryId)
    {
        // Removes only the categories row; rows that reference it keep the id unless
        // moveListItemsToCategory and moveItemsToCategory reassign them.
        String query = "DELETE FROM categories" +
                " WHERE cat_id='" + categoryId + "'";

        this.database.execSQL(query);
    }

    public List<Property> getSettings()
    {
        List<Property> settings = new ArrayList<>();

        // Every settings row, mapped by DatabaseMapper.cursorToSetting.
        Cursor cursor = this.rawQuery(
                "SELECT * FROM settings"
        );

        if(cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    settings.add(
                            DatabaseMapper.cursorToSetting(cursor)
                    );
                }
                while(cursor.moveToNext());
            }
        }

        return settings;
    }

    public String getSetting(String name)
    {
        // Returns null when no setting has this name.
        String value = null;

        Cursor cursor = this.rawQuery(
                "SELECT setting_value FROM settings" +
                        " WHERE setting_name='" + name + "'"
        );

        if(cursor != null)
        {
            if (cursor.moveToFirst())
            {
                value = cursor.getString(0);
            }
            cursor.close();
        }

        return value;
    }

    public void setSetting(String name, String value)
    {
        // Only updates an existing row; a name with no row leaves the table unchanged.
        String query = "UPDATE settings" +
                " SET setting_value='" + DatabaseMapper.escapeSql(value) + "' " +
                "WHERE setting_name='" + name + "'";

        this.database.execSQL(query);
    }

    public void moveListItemsToCategory(int fromCategory, int toCategory)
    {
        // Reassigns list items from one category to another in every list and for every item_type.
        String query = "UPDATE list_items" +
                " SET cat_id=" + toCategory +
                " WHERE cat_id=" + fromCategory;

        this.database.execSQL(query);
    }

    public void moveItemsToCategory(int fromCategory, int toCategory)
    {
        // Reassigns only type=1 items rows.
        String query = "UPDATE items" +
                " SET item_cat_id=" + toCategory +
                " WHERE item_cat_id=" + fromCategory +
                " AND type=1";

        this.database.execSQL(query);
    }

    public void createTables()
    {
        // Needs open() first so the helper and the handle exist; the table definitions come from
        // DatabaseHelper.setUpDatabase.
        this.dbHelper.setUpDatabase(this.database);
    }

    public void restoreBackup(ArrayList<Category> categories, ArrayList<Plan> lists, ArrayList<Product> items, ArrayList<ListItem> listItems, ArrayList<Property> settings) throws DataException
    {
        // Hands all five collections and this handle to DatabaseHelper.insertAll; failures there
        // come back as DataException.
        this.dbHelper.insertAll(this.database, categories, lists, items, listItems, settings);
    }

    public void updateCategoryOrder(ArrayList<CategoryItem> categories)
    {
        // Writes each category's count() as its list_order, one UPDATE per category, e.g. count()
        // 3 for category 7 gives list_order '3' WHERE cat_id=7.
        for(CategoryItem categoryItem : categories)
        {
            int id = categoryItem.getDescriptionId();
            String query = "UPDATE categories" +
                    " SET list_order='" + categoryItem.count() + "'" +
                    " WHERE cat_id=" + id;
            this.database.execSQL(query);
        }
    }

    public void updateListItemOrder(List<ListEntity> entries)
    {
        // Same as updateCategoryOrder for list items, matched by id only, so the list id is not
        // needed.
        for(ListEntity entry : entries)
        {
            int id = entry.getDescriptionId();

            String query = "UPDATE list_items" +
                    " SET list_order='" + entry.count() + "'" +
                    " WHERE id=" + id;
            this.database.execSQL(query);
        }
    }

    public void clearCategories()
    {
        // Each clear method empties one table with no condition.
        String query = "DELETE FROM categories";
        this.database.execSQL(query);
    }

    public void clearLists()
    {
        String query = "DELETE FROM lists";
        this.database.execSQL(query);
    }

    public void clearItems()
    {
        String query = "DELETE FROM items";
        this.database.execSQL(query);
    }

    public void clearListItems()
    {
        String query = "DELETE FROM list_items";
        this.database.execSQL(query);
    }

    public void clearSettings()
    {
        String query = "DELETE FROM settings";
        this.database.execSQL(query);
    }

    public int getMaxListOrder(int listId, String type)
    {
        int orderMax = 0;
        // Highest list_order among the list's rows of this item_type; IFNULL turns an empty set
        // into 0.
        Cursor cursor = this.rawQuery("SELECT IFNULL(MAX(list_order), 0) FROM " +
                "list_items WHERE list_id=" + listId +
                " AND item_type='" + type + "'");

        if(cursor != null && cursor.moveToFirst())
        {
            orderMax = cursor.getInt(0);
        }

        if(cursor != null)
        {
            cursor.close();
        }

        return orderMax;
    }
}
