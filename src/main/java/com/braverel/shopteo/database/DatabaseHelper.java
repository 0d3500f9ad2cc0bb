/*
 * Creates, seeds and migrates the app's SQLite schema through SQLiteOpenHelper, and offers static
 * bulk-insert helpers for each table. On first creation, onCreate builds the seven tables and
 * calls createAllTables, which runs the DatabaseSeeder steps inside one transaction. Upgrades and
 * downgrades both go to DbUpgrader. Each insert helper wraps its rows in its own transaction, maps
 * each model object to ContentValues through DatabaseMapper, and ends the transaction in finally,
 * so a failure before setTransactionSuccessful rolls the batch back. Conflicts become
 * DataException objects naming the row being inserted, thrown unchecked through rethrow.
 */
package com.braverel.shopteo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.DbContract;
import com.braverel.shopteo.model.DbUpgrader;
import com.braverel.shopteo.model.ItemTag;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.NamedRecord;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.definitions.exceptions.DataException;

import java.io.IOException;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the database only while onCreate runs; onCreate sets it from its argument and clears
     * it in finally, so it is null at other times.
     */
    private static SQLiteDatabase database;
    private Context context;

    public DatabaseHelper(Context context) {
        // Version 3 is the schema version that SQLiteOpenHelper compares with the stored one;
        // raising it runs onUpgrade and lowering it runs onDowngrade.
        super(context, DbContract.databaseName, null, 3);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        database = db;
        database.execSQL("CREATE TABLE categories( cat_id INTEGER PRIMARY KEY AUTOINCREMENT,cat_name TEXT,added INTEGER DEFAULT 0,list_order INTEGER DEFAULT 0,hide INTEGER DEFAULT 0);");
        // The UNIQUE pair lets a name exist once for each list_type, and insertOrThrow in
        // insertLists fails on a repeat.
        database.execSQL("CREATE TABLE lists( list_id INTEGER PRIMARY KEY AUTOINCREMENT,list_name TEXT ,list_type TEXT template,date_start TEXT DEFAULT '',added INTEGER DEFAULT 0,UNIQUE(list_name,list_type));");
        // UNIQUE(item_name,type) lets one name appear once per type; insertItems throws on a
        // second row where both values are equal.
        database.execSQL("CREATE TABLE items( item_id INTEGER PRIMARY KEY AUTOINCREMENT,item_name TEXT,item_cat_id INTEGER DEFAULT 0,added INTEGER DEFAULT 0,note TEXT DEFAULT '',price INTEGER DEFAULT 0,amount_factor INTEGER DEFAULT 0,type INTEGER DEFAULT 1,UNIQUE(item_name,type));");
        // Rows are unique per name, list and item_type, so the same item can sit in one list once
        // as a bag row and once as another type.
        database.execSQL("CREATE TABLE list_items( id INTEGER PRIMARY KEY AUTOINCREMENT,list_id INTEGER,item_name TEXT,cat_id INTEGER DEFAULT 0,note TEXT DEFAULT '',selected INTEGER DEFAULT 0,amount INTEGER DEFAULT 1,amount_unit TEXT DEFAULT '',price REAL DEFAULT 0,item_type TEXT DEFAULT bag,list_order INTEGER DEFAULT 0,UNIQUE(item_name,list_id,item_type));");
        database.execSQL("CREATE TABLE tags( tag_id INTEGER PRIMARY KEY AUTOINCREMENT,tag_name TEXT);");
        database.execSQL("CREATE TABLE item_tag( item_id INTEGER,tag_id INTEGER,PRIMARY KEY(item_id,tag_id));");
        database.execSQL("CREATE TABLE settings( setting_name TEXT,setting_value TEXT,PRIMARY KEY(setting_name));");

        // Seeding runs after all CREATE TABLE statements because the seeders write into these
        // tables; the finally clears the static field even when seeding throws.
        try { createAllTables(database); }
        finally { database = null; }
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new versions pass through unchanged, so DbUpgrader decides what each version
        // step does.
        try { DbUpgrader.upgrade(context, db, oldVersion, newVersion); }
        catch (IOException e) {  }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Routing downgrades to the upgrader replaces SQLiteOpenHelper's default, which throws
            // on a lower version; here oldVersion is greater than newVersion, e.g. 3 to 2.
            onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Inserts the default data in a single transaction.
     * @param db: the sqlite DB
     * */
    public void createAllTables(SQLiteDatabase db) {
        // The seed steps run in this order inside one transaction; any exception skips
        // setTransactionSuccessful, so endTransaction in the finally rolls back every seeded row.
        try {
            db.beginTransaction();

            DatabaseSeeder.CategorySeeder.insertCategories(db);
            DatabaseSeeder.TemplateSeeder.insertTemplate(db);
            DatabaseSeeder.CatalogSeeder.insertCatalog(db);
            DatabaseSeeder.ListItemSeeder.insertAllListItems(db);
            DatabaseSeeder.ListSeeder.insertLists(db);
            DatabaseSeeder.ItemTagSeeder.insertItemTags(db);
            DatabaseSeeder.SettingsSeeder.insertSettings(db);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

            if (e instanceof DataException) {
                DataException error = (DataException) e;
                String errorMsg = error.getMessage();
            }

            // Failures are logged and rethrown, so onCreate fails and creation runs again later.
            throw rethrow(e);

        } finally {
            // inTransaction guards endTransaction so it is called only while a transaction is
            // active.
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
            }
        }
    }

    public void setUpDatabase(SQLiteDatabase db) {
        DbUpgrader.recreateTables(db, this);
    }

    /**
     * Inserts every Plan in one transaction; a null db does nothing, and an empty list commits an
     * empty transaction.
     */
    public static void insertLists(ArrayList<Plan> lists, SQLiteDatabase db) {
        Plan dataObject = null;
        try {
            if (db != null) {
                db.beginTransaction();
                for (Plan list : lists) {
                    // Set before the insert so the catch can name the row that failed, e.g. the
                    // third Plan if its name and type repeat an existing row.
                    dataObject = list;
                    ContentValues values = DatabaseMapper.listContentValues(list);
                    // insertOrThrow raises on a UNIQUE(list_name,list_type) conflict, which ends
                    // the loop and leaves the transaction unmarked, so it rolls back.
                    db.insertOrThrow("lists", null, values);
                    values.clear();
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (dataObject != null) {
                Throwable ex = DataException.createForItem(dataObject, "Duplicate item");
                throw rethrow(ex);
            }

        } finally {
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
            }
        }
    }

    public static void insertCategories(ArrayList<Category> categories, SQLiteDatabase db) {
        Category dataObject = null;
        try {
            if (db != null) {
                db.beginTransaction();
                for (Category category : categories) {
                    dataObject = category;
                    ContentValues values = DatabaseMapper.categoryContentValues(category);
                    // CONFLICT_IGNORE skips a conflicting row without throwing, so unlike the
                    // other helpers a repeated category does not abort the batch.
                    db.insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    values.clear();
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (dataObject != null) {
                Throwable ex = DataException.createForItem(dataObject, "Duplicate item");
                throw rethrow(ex);
            }
        } finally {
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
            }
        }
    }

    /**
     * kind goes to DatabaseMapper.itemContentValues for each row; insertAll passes -1.
     */
    public static void insertItems(ArrayList<Product> items, SQLiteDatabase db, int kind) {
        Product dataObject = null;
        try {
            if (db != null) {
                db.beginTransaction();
                for (Product item : items) {
                    dataObject = item;
                    ContentValues values = DatabaseMapper.itemContentValues(item, kind);
                    db.insertOrThrow("items", null, values);
                    values.clear();
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (dataObject != null) {
                Throwable ex = DataException.createForItem(dataObject, "Duplicate item");
                throw rethrow(ex);
            }
        } finally {
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
            }
        }
    }

    /**
     * Has no catch, so an insert failure leaves this method with the original exception after the
     * finally rolls the batch back.
     */
    public static void insertTags(ArrayList<NamedRecord> tags, SQLiteDatabase db) {
        try {
            if (db != null) {
                db.beginTransaction();
                for (NamedRecord tag : tags) {
                    ContentValues values = DatabaseMapper.tagContentValues(tag);
                    db.insertOrThrow("tags", null, values);
                    values.clear();
                }
                db.setTransactionSuccessful();
            }
        } finally {
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
            }
        }
    }

    /**
     * Unlike the other helpers, this one throws DataException directly and declares it; the
     * message gives the itemId and tagId pair that hit the item_tag primary key.
     */
    public static void insertItemTags(ArrayList<ItemTag> items, SQLiteDatabase db) throws DataException {
        ItemTag dataObject = null;
        try {
            if (db != null) {
                db.beginTransaction();
                for (ItemTag item : items) {
                    dataObject = item;
                    ContentValues values = DatabaseMapper.itemTagContentValues(item);
                    db.insertOrThrow("item_tag", null, values);
                    values.clear();
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (dataObject != null) {
                throw DataException.createMessage("Duplicate item: itemId=" + dataObject.getItemId() + ", tagId="+dataObject.getTagId());
            }
        } finally {
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
            }
        }
    }

    public static void insertListItems(ArrayList<ListItem> items, SQLiteDatabase db) {
        ListItem dataObject = null;
        try {
            if (db != null) {
                db.beginTransaction();

                for (ListItem item : items) {
                    dataObject = item;
                    ContentValues values = DatabaseMapper.listItemContentValues(item);
                    db.insertOrThrow("list_items", null, values);
                    values.clear();
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (dataObject != null) {
                // The detail adds the list id, since list_items rows are unique only within a
                // list.
                throw rethrow(DataException.createForItemDetail(dataObject, "Duplicate item", "listId="+dataObject.getListId()));
            }
        } finally {
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
            }
        }
    }

    /**
     * setting_name is the primary key, so a second row with the same name throws and rolls back
     * every setting in this batch.
     */
    public static void insertSettings(ArrayList<Property> items, SQLiteDatabase db) {
        Property dataObject = null;
        try {
            if (db != null) {
                db.beginTransaction();
                for (Property item : items) {
                    dataObject = item;
                    ContentValues values = DatabaseMapper.settingContentValues(item);
                    db.insertOrThrow("settings", null, values);
                    values.clear();
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (dataObject != null) {
                Throwable ex = DataException.createForItem(dataObject, "Duplicate item");
                throw rethrow(ex);
            }
        } finally {
            if (db != null) {
                if (db.inTransaction()) db.endTransaction();
            }
        }
    }


    /**
     * Runs the helpers in this order, each with its own transaction, so when db has no outer
     * transaction, a failure in list items leaves the categories, lists and items already
     * committed.
     */
    public void insertAll(SQLiteDatabase db,
                          ArrayList<Category> categories,
                          ArrayList<Plan> lists,
                          ArrayList<Product> items,
                          ArrayList<ListItem> listItems,
                          ArrayList<Property> settings) throws DataException {

        insertCategories(categories, db);
        insertLists(lists, db);
        insertItems(items, db, -1);
        insertListItems(listItems, db);
        insertSettings(settings, db);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged.
        // Callers write throw rethrow(e) so the compiler treats the call as ending the branch; the
        // RuntimeException return value is never produced.
        throw (T) thrown;
    }


}
