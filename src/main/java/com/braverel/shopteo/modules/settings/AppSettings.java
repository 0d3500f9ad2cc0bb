/*
 * Holds app-wide settings as static fields: option enums, default ordinals, preference keys read
 * from string resources, and defaults as strings and indexes. Choice settings are stored as the
 * enum ordinal turned into a string, so BY_DATE_ADD in TravelSortMode becomes "1". Fields
 * initialize in textual order when the class first loads, so each default ordinal is declared
 * above the fields built from it.
 */
package com.braverel.shopteo.modules.settings;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;

public final class AppSettings {

    /**
     * Ordinals, not names, are what get stored, so reordering or inserting constants in any of
     * these enums changes what already-stored values mean.
     */
    public static enum StartPage { ACTIVE_LIST, TRAVELS }
    public static enum DefaultView { LIST, CATEGORY }
    public static enum QuickAddCategory { EMPTY_CATEGORY, LAST_CHOOSEN_CATEGORY }
    public static enum ListSortMode { ALPHABETICAL, CATEGORY, NONE, MANUALLY }
    public static enum GroupingMode { NONE, TOP, BOTTOM, SEPARATE, HIDE }
    public static enum AddingPosition { TOP, BOTTOM }
    /**
     * MasterListPresenter compares the stored travel sort string against these ordinals, "0", "1"
     * and "2", to choose the comparator and whether to split past travels.
     */
    public static enum TravelSortMode { ALPHABETICAL, BY_DATE_ADD, BY_DATE_TRAVEL }
    public static enum TemplateSortMode { ALPHABETICAL, BY_DATE_ADD }


    /**
     * Each default ordinal below feeds a matching Value string and Index int further down.
     */
    public static int defaultStartPageOrdinal = StartPage.ACTIVE_LIST.ordinal();

    public static boolean defaultShowCategories = true;

    public static boolean defaultShowQuickAdd = true;

    public static int defaultViewOrdinal = DefaultView.LIST.ordinal();

    public static int quickAdderDefaultCategoryOrdinal = QuickAddCategory.LAST_CHOOSEN_CATEGORY.ordinal();

    public static boolean defaultQuickAdderAutocomplete = true;

    public static int defaultSortingOrdinal = ListSortMode.ALPHABETICAL.ordinal();

    public static int defaultGroupingOrdinal = GroupingMode.SEPARATE.ordinal();

    public static int defaultAddingPositionOrdinal = AddingPosition.BOTTOM.ordinal();

    public static boolean defaultFollowAddPosition = true;

    /**
     * BY_DATE_ADD is ordinal 1, so when nothing is stored, travels are sorted by descending id.
     */
    public static int defaultTravelsSortingOrdinal = TravelSortMode.BY_DATE_ADD.ordinal();

    public static int defaultTemplatesSortingOrdinal = TemplateSortMode.ALPHABETICAL.ordinal();

    /**
     * Keys are read from resources when the class loads, so App.getAppContext() must already be usable at that
     * point.
     */
    public static String startPageKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_startpage);

    /**
     * This is read through the class name. If defaultStartPageOrdinal were moved below this line,
     * the compiler would still accept it and this field would silently get 0.
     */
    public static String startPageValue = Integer.toString(AppSettings.defaultStartPageOrdinal);

    public static int startPageIndex = AppSettings.defaultStartPageOrdinal;

    public static String synchronizationKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synchronization);

    public static String synchCatalogToListCategoryKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_catalog_to_list_category);

    public static String synchCatalogToListNoteKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_catalog_to_list_note);

    public static String synchCatalogToListPriceKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_catalog_to_list_price);

    /**
     * The sync settings pair category, note and price keys with one of these plain flags, which
     * have no key of their own.
     */
    public static boolean synchCatalogToListEnabled = false;

    public static String synchListToCatalogCategoryKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_list_to_catalog_category);

    public static String synchListToCatalogNoteKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_list_to_catalog_note);

    public static String synchListToCatalogPriceKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_list_to_catalog_price);

    public static boolean synchListToCatalogEnabled = false;

    public static String synchListToCatalogAutoAddKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_list_to_catalog_auto_add_new_items);

    public static boolean synchListToCatalogAutoAdd = true;

    public static String synchListToListCategoryKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_list_to_list_category);

    public static String synchListToListNoteKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_list_to_list_note);

    public static String synchListToListPriceKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_general_synch_list_to_list_price);

    public static boolean synchListToListEnabled = false;

    public static String showCategoriesKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_show_categories);

    /**
     * Boolean settings copy their default constant into a same-meaning field when the class loads.
     */
    public static boolean showCategories = AppSettings.defaultShowCategories;

    public static String showQuickAddItemKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_show_quick_add_item);

    public static boolean showQuickAdd = AppSettings.defaultShowQuickAdd;

    public static String defaultViewKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_default_view);

    public static String defaultViewValue = Integer.toString(AppSettings.defaultViewOrdinal);

    public static int defaultViewIndex = AppSettings.defaultViewOrdinal;

    public static String quickAdderDefaultCategoryKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_quick_adder_default_category);

    public static String quickAdderDefaultCategoryValue = Integer.toString(AppSettings.quickAdderDefaultCategoryOrdinal);

    public static int quickAdderDefaultCategoryIndex = AppSettings.quickAdderDefaultCategoryOrdinal;

    public static String quickAdderAutocompleteKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_quick_adder_autocomplete);

    public static boolean quickAdderAutocomplete = AppSettings.defaultQuickAdderAutocomplete;

    public static String sortingKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_sorting);

    public static String sortingValue = Integer.toString(AppSettings.defaultSortingOrdinal);

    public static int sortingIndex = AppSettings.defaultSortingOrdinal;

    public static String groupingKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_grouping);

    public static String groupingValue = Integer.toString(AppSettings.defaultGroupingOrdinal);

    public static int groupingIndex = AppSettings.defaultGroupingOrdinal;

    public static String addingPositionKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_adding_position);

    public static String addingPositionValue = Integer.toString(AppSettings.defaultAddingPositionOrdinal);

    public static int addingPositionIndex = AppSettings.defaultAddingPositionOrdinal;

    public static String followAddPositionKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_list_follow_add_position);

    public static boolean followAddPosition = AppSettings.defaultFollowAddPosition;

    public static String travelsSortingKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_travels_sorting);

    /**
     * SortPreferences returns this when the travels sorting key has no stored value; it is "1"
     * here.
     */
    public static String travelsSortingValue = Integer.toString(AppSettings.defaultTravelsSortingOrdinal);

    public static int travelsSortingIndex = AppSettings.defaultTravelsSortingOrdinal;

    public static String templatesSortingKey = App.getAppContext().getResources()
            .getString(R.string.pref_key_templates_sorting);

    /**
     * Templates default to ALPHABETICAL, ordinal 0, so this is "0".
     */
    public static String templatesSortingValue = Integer.toString(AppSettings.defaultTemplatesSortingOrdinal);

    public static int templatesSortingIndex = AppSettings.defaultTemplatesSortingOrdinal;

}
