/*
 * Mirrors changes to shopping list items into the product catalog and the data cache, gated by the
 * user's filter preferences. CatalogUpdater handles additions, moves and bulk edits, and checks
 * separate sort and archive filter lists for each field. SettingsSync checks a single list of
 * enabled filters. Preferences are read fresh from App's settings manager on each call.
 */
package com.braverel.shopteo.sync;

import com.braverel.shopteo.App;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.definitions.callbacks.ItemDefinition;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.catalog.CatalogDraft;
import com.braverel.shopteo.modules.catalog.CatalogManager;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.list.ListManager;
import com.braverel.shopteo.modules.settings.main.FilterPreferences;

import java.util.List;

public class CatalogSync {

    public static class CatalogUpdater {

        /**
         * An added item reaches the catalog only while all items are shown, and only if no product
         * with the same name exists, so repeated adds of one name insert once.
         */
        public static void addItem(ShoppingItem item, ItemDefinition definition) {
            if (App.getSettingsManager().getFilterPrefs().isShowingAll()) {
                CatalogDraft catalogItem = ItemIntents.toCatalogItem(item);
                Product productFromCatalog = DataAccess.getInstance().getItemByName(item.getName());
                if (productFromCatalog == null) {
                    CatalogManager.getInstance().insertItem(catalogItem, false);
                }
            }
        }

        public static void syncItem(ListEntity moveTarget, ShoppingItem item, ItemDefinition definition) {
            List<FilterPreferences.FilterType> settings = App.getSettingsManager().getFilterPrefs().getSortFilters();

            // The catalog step runs when any sort filter is set or all items are shown. Example:
            // with no sort filters and showing-all on, an unknown name is inserted and an existing
            // product is left alone. With sort filters [PRICE] and showing-all off, an existing
            // product is updated and an unknown name is skipped.
            if (!settings.isEmpty() || App.getSettingsManager().getFilterPrefs().isShowingAll()) {
                CatalogDraft catalogItem = ItemIntents.toCatalogItem(item);
                Product productFromCatalog = DataAccess.getInstance().getItemByName(item.getName());
                if (productFromCatalog == null) {
                    if (App.getSettingsManager().getFilterPrefs().isShowingAll()) {
                        CatalogManager.getInstance().insertItem(catalogItem, false);
                    }
                } else {
                    if (!settings.isEmpty()) {
                        // Products are looked up by name, so the update targets the id of
                        // whichever product carries the item's name.
                        CatalogManager.getInstance().updateItem(productFromCatalog.getId(), catalogItem, false, settings);
                    }
                }
            }

            List<FilterPreferences.FilterType> archiveSettings = App.getSettingsManager().getFilterPrefs().getArchiveFilters();

            // The archive step does not depend on the catalog step. Any archive filter sends a
            // fresh draft of the item to the data cache, even when the catalog was not touched.
            if (!archiveSettings.isEmpty()) {
                CatalogDraft catalogItem = ItemIntents.toCatalogItem(item);
                DataAccess.getInstance().getDataCache().addCatalogItemWithOptions(catalogItem, archiveSettings);
            }
        }

        public static void applyCategory(final List<? extends ListItem> items, String category, ItemDefinition definition) {
            // Each field goes to up to two places: the catalog when its sort filter is enabled,
            // and the lists when its archive filter is enabled. Both, one or neither may run.
            if (App.getSettingsManager().getFilterPrefs().isSortFilterEnabled(FilterPreferences.FilterType.CATEGORY)) {
                CatalogManager.getInstance().updateItemsCategory(items, category, false, true);
            }
            if (App.getSettingsManager().getFilterPrefs().isArchiveFilterEnabled(FilterPreferences.FilterType.CATEGORY)) {
                ListManager.setCategory(-1, items, category, false);
            }
        }

        public static void applyPrice(final List<? extends ListItem> items, float price, ItemDefinition definition) {
            // A price of 0 is passed on like any other value; the amount is not checked here.
            if (App.getSettingsManager().getFilterPrefs().isSortFilterEnabled(FilterPreferences.FilterType.PRICE)) {
                CatalogManager.getInstance().updateItemsPrice(items, price, false, true);
            }
            if (App.getSettingsManager().getFilterPrefs().isArchiveFilterEnabled(FilterPreferences.FilterType.PRICE)) {
                ListManager.setPrice(-1, items, price, false);
            }
        }

        public static void applyNote(final List<? extends ListItem> items, String note, ItemDefinition definition) {
            if (App.getSettingsManager().getFilterPrefs().isSortFilterEnabled(FilterPreferences.FilterType.NOTE)) {
                CatalogManager.getInstance().updateItemsNote(items, note, false, true);
            }
            if (App.getSettingsManager().getFilterPrefs().isArchiveFilterEnabled(FilterPreferences.FilterType.NOTE)) {
                ListManager.setNote(-1, items, note, false);
            }
        }
    }

    public static class SettingsSync {

        public static void onItemAdded(CatalogDraft catalogItem) {
        }

        public static void syncSettings(CatalogDraft catalogItem) {
            // Unlike syncItem, a single list of enabled filters decides here, and an empty list
            // stores nothing in the cache.
            List<FilterPreferences.FilterType> settings = App.getSettingsManager().getFilterPrefs().getEnabledFilters();

            if (!settings.isEmpty()) {
                DataAccess.getInstance().getDataCache().addCatalogItemWithOptions(catalogItem, settings);
            }
        }

        public static void applyPrice(final List<? extends ListItem> items, float price) {
            // SettingsSync changes only the lists and never the catalog, and each change is gated
            // by the general enabled filter for its field.
            if (App.getSettingsManager().getFilterPrefs().isFilterEnabled(FilterPreferences.FilterType.PRICE)) {
                ListManager.setPrice(-1, items, price, false);
            }
        }

        public static void applyCategory(final List<? extends ListItem> items, String category) {
            if (App.getSettingsManager().getFilterPrefs().isFilterEnabled(FilterPreferences.FilterType.CATEGORY)) {
                ListManager.setCategory(-1, items, category, false);
            }
        }

        public static void applyNote(final List<? extends ListItem> items, String note) {
            if (App.getSettingsManager().getFilterPrefs().isFilterEnabled(FilterPreferences.FilterType.NOTE)) {
                ListManager.setNote(-1, items, note, false);
            }
        }
    }
}
