/*
 * Supplies the template sort key from the default SharedPreferences, using
 * AppSettings.templatesSortingValue when no key is stored.
 */
package com.braverel.shopteo.modules.templates;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braverel.shopteo.modules.settings.AppSettings;

public class TemplateSortPrefs {

    private String sortKey;

    private SharedPreferences preferences;
    private Context context;

    public TemplateSortPrefs(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

        reloadSortKey();
    }

    public void reloadSortKey() {
        sortKey = this.preferences.getString(AppSettings.templatesSortingKey, AppSettings.templatesSortingValue);
    }

    public String getSortKey() {
        // Reads the preferences on every call instead of returning sortKey, so a value saved
        // elsewhere is seen by the next sort without calling reloadSortKey.
        return preferences.getString(AppSettings.templatesSortingKey, AppSettings.templatesSortingValue);
    }
}
