/*
 * Wraps the default SharedPreferences to read the travel-list sort mode, a string holding a
 * TravelSortMode ordinal that falls back to AppSettings.travelsSortingValue when nothing is
 * stored. reload saves that value in the sorting field.
 */
package com.braverel.shopteo.modules.masterList;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braverel.shopteo.modules.settings.AppSettings;

public class SortPreferences {
    private Context context;
    private SharedPreferences preferences;

    private String sorting;

    public SortPreferences(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        reload();
    }

    public void reload() {

        sorting = preferences.getString(
            AppSettings.travelsSortingKey, AppSettings.travelsSortingValue);
    }


    // Always reads the current stored value rather than the cached one.
    public String getSorting() {
        return preferences.getString(AppSettings.travelsSortingKey, AppSettings.travelsSortingValue);
    }

}
