/*
 * Settings for list display and quick-add, read from SharedPreferences. getInstance keeps one
 * lazily created instance, so only the first Context passed has any effect. Both constructors fill
 * every cached field once through loadValues. After that, each getter reads its key again and
 * overwrites its field, so a field holds the value from the most recent call rather than a live
 * value. Mode settings are stored as strings of enum ordinals and tested against
 * Integer.toString(ordinal()).
 */
package com.braverel.shopteo.modules.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braverel.shopteo.modules.settings.AppSettings;

public class ListPreferences {

    private static ListPreferences instance = null;
    private SharedPreferences prefs;

    private String defaultView;
    private boolean showCategories, showQuickAdd, quickAddAutocomplete, hideMode;
    private String lastCategory;
    private String groupingMode, sortingMode, addingPosition;
    private boolean followAddPosition;

    public static ListPreferences getInstance(Context context) {
        // Later calls return the first instance even when given a different Context.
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
     * Lets the caller supply the preferences store in place of the app's default one.
     */
    public ListPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
        loadValues();
    }
    private void loadValues(){
        defaultView = getDefaultView();
        showCategories = isShowCategories();
        showQuickAdd = isShowQuickAdd();
        lastCategory = getLastCategory();
        groupingMode = getGroupingMode();
        sortingMode = getSortingMode();
        addingPosition = getAddingPosition();
        followAddPosition = isFollowAddPosition();

        // Matches the stored string against the ordinal of HIDE. For example, if HIDE is the third
        // constant, the stored value must be "2" for this to be true.
        hideMode = groupingMode.equals(Integer.toString(
                AppSettings.GroupingMode.HIDE.ordinal()));

    }

    public boolean isShowCategories(){
        showCategories = prefs.getBoolean(
                AppSettings.showCategoriesKey, AppSettings.showCategories);
        return showCategories;
    }

    /**
     * This writes the result into showCategories, not showQuickAdd, so calling it overwrites the
     * cached value from isShowCategories.
     */
    public boolean isShowQuickAdd(){
        showCategories = prefs.getBoolean(
                AppSettings.showQuickAddItemKey, AppSettings.showQuickAdd);
        return showCategories;
    }

    public String getDefaultView(){
        defaultView = prefs.getString(
                AppSettings.defaultViewKey, AppSettings.defaultViewValue);
        return defaultView;
    }
    public String getLastCategory(){
        lastCategory = prefs.getString(
                AppSettings.quickAdderDefaultCategoryKey,
                AppSettings.quickAdderDefaultCategoryValue);
        return lastCategory;
    }
    public boolean isLastCategorySelected(){
        lastCategory = getLastCategory();
        // The stored category value is compared with the ordinal of LAST_CHOOSEN_CATEGORY as a
        // string. Any other stored value means a fixed default category.
        return lastCategory.equals(Integer.toString(
                AppSettings.QuickAddCategory.LAST_CHOOSEN_CATEGORY.ordinal()));
    }
    public boolean isQuickAddAutocomplete(){
        quickAddAutocomplete = prefs.getBoolean(
                AppSettings.quickAdderAutocompleteKey,
                AppSettings.quickAdderAutocomplete);
        return quickAddAutocomplete;
    }

    public boolean isHideMode(){
        groupingMode = getGroupingMode();
        hideMode = groupingMode.equals(Integer.toString(
                AppSettings.GroupingMode.HIDE.ordinal()));
        return hideMode;
    }

    public String getGroupingMode(){
        groupingMode = prefs.getString(
                AppSettings.groupingKey, AppSettings.groupingValue);
        return groupingMode;
    }

    public boolean isGroupingShown(){
        groupingMode = getGroupingMode();
        // Any value other than the NONE ordinal counts as shown, including values that match no
        // grouping mode.
        return !(groupingMode.equals(Integer.toString(
                    AppSettings.GroupingMode.NONE.ordinal())));

    }
    public boolean isGroupingSeparate() {
        groupingMode = getGroupingMode();
        return groupingMode.equals(Integer.toString(
                AppSettings.GroupingMode.SEPARATE.ordinal()));
    }

    public String getSortingMode(){
        sortingMode = prefs.getString(
                AppSettings.sortingKey, AppSettings.sortingValue);
        return sortingMode;
    }
    /**
     * Reads the key directly rather than through getSortingMode, with the same default.
     */
    public boolean isManualSorting(){
        sortingMode = prefs.getString(
                AppSettings.sortingKey, AppSettings.sortingValue);
        // The list is sorted by hand only when the stored string equals the ordinal of MANUALLY;
        // every other mode returns false.
        return sortingMode.equals(
                Integer.toString(AppSettings.ListSortMode.MANUALLY.ordinal()));
    }

    public String getAddingPosition(){
        addingPosition = prefs.getString(
                AppSettings.addingPositionKey,
                AppSettings.addingPositionValue);
        return addingPosition;
    }
    public boolean isFollowAddPosition(){
        followAddPosition =  prefs.getBoolean(
                AppSettings.followAddPositionKey,
                AppSettings.followAddPosition);
        return followAddPosition;
    }

    public boolean isCategorySort(){
        // Decided by the default view setting, not by the sorting mode.
        return getDefaultView().
                equals(String.valueOf(AppSettings.DefaultView.CATEGORY.ordinal()));
    }
}
