/*
 * Single shared entry point for catalog changes. Each write goes to the DataAccess data cache,
 * then notifies the static change listener, and when the update flag is true passes the change on
 * to CatalogSync.SettingsSync. The instance is created on the first getInstance call, and
 * notifications are skipped while the listener is null.
 */
package com.braverel.shopteo.modules.catalog;

import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.classes.ChangeNotifier;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.settings.main.FilterPreferences;
import com.braverel.shopteo.sync.CatalogSync;

import java.util.List;

public class CatalogManager {
    private static CatalogManager instance;
    static private ChangeNotifier changeListener = null;

    public static CatalogManager getInstance() {
        if(instance == null) {
            instance = new CatalogManager();
        }
        return instance;
    }

    /**
     * Delegates to DataAccess.catalogItemExists; CatalogItemValidator uses this for its duplicate-name
     * check.
     */
    public boolean isNameTaken(String name) {
        return DataAccess.getInstance().catalogItemExists(name);
    }

    public void addItems(List<ListEntity> newItems, boolean update) {
        // Null or empty lists are ignored without a notification; otherwise update is passed
        // straight to the cache.
        if(newItems != null && !newItems.isEmpty()) {
            DataAccess.getInstance().getDataCache().saveItems(newItems, update);
            notifyChanged();
        }
    }
    /**
     * Unlike the other writers, this neither notifies the listener nor syncs.
     */
    public void setItemFlag(int itemId, boolean flag) {
        DataAccess.getInstance().getDataCache().updateFlag(itemId, flag);
    }
    public Product insertItem(CatalogDraft item, boolean update) {
        // The listener is notified before syncing, and the cache's returned product is handed back
        // even when no sync runs.
        Product insertedItem = DataAccess.getInstance().getDataCache().addCatalogItem(item);
        notifyChanged();
        if(update) {
            CatalogSync.SettingsSync.onItemAdded(item);
        }
        return insertedItem;
    }

    public void removeItem(int itemId) {
        DataAccess.getInstance().getDataCache().deleteAll(itemId);
        notifyChanged();
    }

    /**
     * filters goes only to the cache; the sync receives just the new draft, not itemId.
     */
    public void updateItem(int itemId, CatalogDraft newItem, boolean update, List<FilterPreferences.FilterType> filters) {
        DataAccess.getInstance().getDataCache().updateCatalogItem(itemId, newItem, filters);
        notifyChanged();
        if(update) {
            CatalogSync.SettingsSync.syncSettings(newItem);
        }
    }

    public void deleteItems(List<ListItem> itemsToDelete) {
        DataAccess.getInstance().getDataCache().updateItems(itemsToDelete);
        notifyChanged();
    }

    /**
     * The bulk category, price and note updates share one shape: a cache write with the beta flag,
     * a notification, then a sync of the same items and value when update is true.
     */
    public void updateItemsCategory(List<? extends ListItem> items, String category, boolean update, boolean beta) {
        DataAccess.getInstance().getDataCache().moveToCategory(items, category, beta);
        notifyChanged();

        if(update) {
            CatalogSync.SettingsSync.applyCategory(items, category);
        }
    }

    public void updateItemsPrice(List<? extends ListItem> items, float value, boolean update, boolean beta) {
        DataAccess.getInstance().getDataCache().applyPrice(items, value, beta);
        notifyChanged();

        if(update) {
            CatalogSync.SettingsSync.applyPrice(items, value);
        }
    }

    public void updateItemsNote(List<? extends ListItem> items, String note, boolean update, boolean beta) {
        DataAccess.getInstance().getDataCache().updateNote(items, note, beta);
        notifyChanged();

        if(update) {
            CatalogSync.SettingsSync.applyNote(items, note);
        }
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.notifyChanged();
        }
    }
}
