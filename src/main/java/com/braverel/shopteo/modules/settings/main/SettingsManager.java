/*
 * Process-wide holder of the default shared preferences and of the ListPreferences and
 * FilterPreferences views built on them; construction also loads the current start page.
 */
package com.braverel.shopteo.modules.settings.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.settings.AppSettings;

public class SettingsManager {
    private static SettingsManager instance;

    private SharedPreferences prefs;
    private ListPreferences listPrefs;
    private FilterPreferences filterPrefs;
    private String currentPage;

    /**
     * Lazily created on first call; only that first context is used, and later contexts are
     * ignored.
     */
    public static SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }

        return instance;
    }

    /**
     * Both wrappers share one SharedPreferences instance, so a write through either is visible to
     * the other.
     */
    private SettingsManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        listPrefs = new ListPreferences(prefs);
        filterPrefs = new FilterPreferences(prefs);

        refreshPage();
    }

    public ListPreferences getListPrefs() {
        return listPrefs;
    }

    public FilterPreferences getFilterPrefs() {
        return filterPrefs;
    }

    public void refreshPage() {
        currentPage = loadCurrentPage();
    }

    public String loadCurrentPage() {
        // Returns the stored start-page value, or AppSettings.startPageValue when none is saved,
        // and keeps it in currentPage.
        currentPage = prefs.getString(AppSettings.startPageKey, AppSettings.startPageValue);
        return currentPage;
    }

}
