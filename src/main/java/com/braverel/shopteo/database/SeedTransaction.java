/*
 * Restores a complete data set by emptying the category, list, item, list-item and settings tables
 * and then writing the given rows, all in one SQLite transaction on the shared AppDatabase
 * connection. Any exception reaches the caller after the connection is handed back through
 * closeIfIdle.
 */
package com.braverel.shopteo.database;

import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.definitions.exceptions.DataException;

import java.util.ArrayList;

public class SeedTransaction {

    private final AppDatabase database;

    public SeedTransaction(AppDatabase database) {
        this.database = database;
    }

    /**
     * Clears the tables and restores the given rows in a single transaction.
     *
     * @return true if the rows were written; false when no database is available
     */
    public boolean seedAll(
            ArrayList<Category> categories,
            ArrayList<Plan> plans,
            ArrayList<Product> items,
            ArrayList<ListItem> listItems,
            ArrayList<Property> settings
    ) throws DataException {
        boolean success = false;
        database.open();
        try {
            // With no database handle nothing is cleared and false is returned.
            if (database.getDatabase() != null) {
                database.getDatabase().beginTransaction();
                // The clears run inside the transaction, so if restoreBackup throws, the deleted
                // rows come back on rollback.
                database.clearCategories();
                database.clearLists();
                database.clearItems();
                database.clearListItems();
                database.clearSettings();
                database.restoreBackup(
                        categories,
                        plans,
                        items,
                        listItems,
                        settings
                );
                // Reached only when every clear and the restore returned without throwing.
                database.getDatabase().setTransactionSuccessful();
                success = true;
            }
        } catch (DataException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            // The inTransaction check skips endTransaction when beginTransaction never ran.
            if (database.getDatabase() != null && database.getDatabase().inTransaction()) {
                database.getDatabase().endTransaction();
            }
            database.closeIfIdle();
        }
        return success;
    }
}
