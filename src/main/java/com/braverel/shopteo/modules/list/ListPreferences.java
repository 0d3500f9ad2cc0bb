package com.braverel.shopteo.modules.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braverel.shopteo.modules.settings.AppSettings;

/**
 * Reads list-related settings from the default shared preferences. Every getter re-reads its key,
 * so the cached fields only hold the value seen by the last call.
 */
public class ListPreferences {

    private static ListPreferences instance = null;
    private SharedPreferences prefs;

    private String sortOrder;
    private boolean flag, flagAlt, showOption, hideMode;
    private String lastCategory;
    private String viewMode, categoryMode, categoryName;
    private boolean expandFlag;

    /**
     * Lazy singleton with no synchronization. The first caller's context decides which preferences
     * every later caller sees.
     */
    public static ListPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ListPreferences(context);
        }
        return instance;
    }

    public ListPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        loadValues();
    }
    /**
     * Lets a caller supply its own SharedPreferences instead of the default file.
     */
    public ListPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
        loadValues();
    }
    private void loadValues(){
        sortOrder = getSortOrder();
        flag = isFlagSet();
        flagAlt = isFlagAltSet();
        lastCategory = getLastCategory();
        viewMode = getViewMode();
        categoryMode = getCategoryMode();
        categoryName = getCategoryName();
        expandFlag = isExpandEnabled();

        // Grouping modes are stored as the string form of an enum ordinal, so HIDE matches only
        // while its position in GroupingMode stays the same.
        hideMode = viewMode.equals(Integer.toString(
                AppSettings.GroupingMode.HIDE.ordinal()));

    }

    public boolean isFlagSet(){
        flag = prefs.getBoolean(
                AppSettings.showCategoriesKey, AppSettings.showCategories);
        return flag;
    }

    /**
     * This writes the result into flag, not flagAlt, so calling it overwrites the cached value
     * from isFlagSet.
     */
    public boolean isFlagAltSet(){
        flag = prefs.getBoolean(
                AppSettings.showQuickAddItemKey, AppSettings.showQuickAdd);
        return flag;
    }

    public String getSortOrder(){
        sortOrder = prefs.getString(
                AppSettings.defaultViewKey, AppSettings.defaultViewValue);
        return sortOrder;
    }
    public String getLastCategory(){
        lastCategory = prefs.getString(
                AppSettings.quickAdderDefaultCategoryKey,
                AppSettings.quickAdderDefaultCategoryValue);
        return lastCategory;
    }
    /**
     * True when the stored quick-add category setting is the ordinal string of
     * LAST_CHOOSEN_CATEGORY.
     */
    public boolean isLastCategorySelected(){
        lastCategory = getLastCategory();
        return lastCategory.equals(Integer.toString(
                AppSettings.QuickAddCategory.LAST_CHOOSEN_CATEGORY.ordinal()));
    }
    public boolean isShowOptionSet(){
        showOption = prefs.getBoolean(
                AppSettings.quickAdderAutocompleteKey,
                AppSettings.quickAdderAutocomplete);
        return showOption;
    }

    public boolean isHideMode(){
        viewMode = getViewMode();
        hideMode = viewMode.equals(Integer.toString(
                AppSettings.GroupingMode.HIDE.ordinal()));
        return hideMode;
    }

    public String getViewMode(){
        viewMode = prefs.getString(
                AppSettings.groupingKey, AppSettings.groupingValue);
        return viewMode;
    }

    /**
     * Any stored grouping other than the NONE ordinal, including an unexpected value, counts as
     * shown.
     */
    public boolean isViewModeShown(){
        viewMode = getViewMode();
        return !(viewMode.equals(Integer.toString(
                    AppSettings.GroupingMode.NONE.ordinal())));

    }
    public boolean isViewModeSeparate() {
        viewMode = getViewMode();
        return viewMode.equals(Integer.toString(
                AppSettings.GroupingMode.SEPARATE.ordinal()));
    }

    public String getCategoryMode(){
        categoryMode = prefs.getString(
                AppSettings.sortingKey, AppSettings.sortingValue);
        return categoryMode;
    }
    /**
     * Reads the key directly rather than through getCategoryMode, with the same default.
     */
    public boolean isCategoryManual(){
        categoryMode = prefs.getString(
                AppSettings.sortingKey, AppSettings.sortingValue);
        return categoryMode.equals(
                Integer.toString(AppSettings.ListSortMode.MANUALLY.ordinal()));
    }

    public String getCategoryName(){
        categoryName = prefs.getString(
                AppSettings.addingPositionKey,
                AppSettings.addingPositionValue);
        return categoryName;
    }
    public boolean isExpandEnabled(){
        expandFlag =  prefs.getBoolean(
                AppSettings.followAddPositionKey,
                AppSettings.followAddPosition);
        return expandFlag;
    }

    /**
     * Compares against the DefaultView ordinal, so reordering that enum changes which stored value
     * means category sort.
     */
    public boolean isCategorySort(){
        return getSortOrder().
                equals(String.valueOf(AppSettings.DefaultView.CATEGORY.ordinal()));
    }
}
