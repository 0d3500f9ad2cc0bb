/*
 * Holds shared constants for list actions: a mode enum for move and copy operations and a set of
 * user-facing info messages. The messages are looked up in the app's string resources through
 * App.getAppContext(). Each lookup runs only once, when ActionMessages is first loaded.
 */
package com.braverel.shopteo.modules;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;

public class ListActions {
    /**
     * The four values combine a single or multiple target with a move or copy operation.
     */
    public enum MoveCopyMode {MULTIPLE_MOVE, MULTIPLE_COPY, SINGLE_MOVE, SINGLE_COPY}

    /**
     * Declared abstract, so it cannot be instantiated directly; it only groups static strings.
     */
    public abstract static class ActionMessages {
        /**
         * Every field here is filled in the static initializer the first time the class is
         * touched. App.getAppContext() must therefore already return a context at that point. The
         * text stays in whatever language was active then, because static final fields are never
         * reassigned.
         */
        public static final String duplicateItemInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_DUPLICATE_ITEM);
        public static final String duplicateTravelInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_DUPLICATE_TRAVEL);
        public static final String duplicateListInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_DUPLICATE_LIST);
        public static final String duplicateTemplateInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_DUPLICATE_TEMPLATE);
        public static final String listSavedInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_LIST_SAVED);
        public static final String templateSavedInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_TEMPLATE_SAVED);
        public static final String addedToCatalogInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_ADDED_TO_CATALOG);
        public static final String listSyncedWithCatalogInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_LIST_SYNCED_WITH_CATALOG);
        /**
         * Messages tied to the ACTION_INFO_NONE_*_SELECTED resources, one each for lists,
         * templates and items.
         */
        public static final String noListsSelectedInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_NONE_LISTS_SELECTED);
        public static final String noTemplatesSelectedInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_NONE_TEMPLATES_SELECTED);
        public static final String noItemsSelectedInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_NONE_ITEMS_SELECTED);
        /**
         * Messages tied to the ACTION_INFO_*_REQUIRED resources.
         */
        public static final String listNameRequiredInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_LIST_NAME_REQUIRED);
        public static final String travelNameRequiredInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_TRAVEL_NAME_REQUIRED);
        public static final String templateNameRequiredInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_TEMPLATE_NAME_REQUIRED);
        public static final String itemNameRequiredInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_ITEM_NAME_REQUIRED);
        public static final String categoryRequiredInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_CATEGORY_REQUIRED);
        public static final String itemsListRequiredInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_ITEMS_LIST_REQUIRED);
        public static final String itemCategoryRequiredInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_ITEM_CATEGORY_REQUIRED);
        public static final String elementChoiceRequiredInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_ELEMENT_CHOICE_REQUIRED);
        /**
         * Messages tied to the date and price format resources.
         */
        public static final String incorrectDateFormatInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_INCORRECT_DATE_FORMAT);
        public static final String incorrectPriceFormatInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_INCORRECT_PRICE_FORMAT);

        /**
         * Read from its own resource, separate from the singular listSyncedWithCatalogInfo.
         */
        public static final String listsSyncedWithCatalogInfo
                = App.getAppContext().getResources().getString(R.string.ACTION_INFO_LISTS_SYNCED_WITH_CATALOG);
    }
}
