/*
 * Shared preference-screen helpers. One gives the ordered XML resource list used by both settings
 * page paths. The other enables the show-categories preference only while the default view is the
 * list view.
 */
package com.braverel.shopteo.modules.settings.main;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.braverel.shopteo.AdsManager;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.modules.settings.AppSettings;

import java.util.ArrayList;

public class SettingsPreferenceHelper {
    public static ArrayList<Integer> getPreferenceXmlIds() {
        ArrayList<Integer> res = new ArrayList<>();

        // The with-ads general resource is used only when ads are not removed and the offline-only
        // flag is on; if either fails, the plain one is used.
        if (!AdsManager.isAdsRemoved() && FeatureFlags.isOfflineOnly()) {
            res.add(R.xml.general_settings_pref_with_ads);
        }
        else {
            res.add(R.xml.general_settings_pref);
        }
        res.add(R.xml.list_settings_pref);
        res.add(R.xml.restore_settings_pref);
        res.add(R.xml.other_settings_pref);

        return res;
    }

    private static void updateSummary(Preference preference, Object value) {
        String stringValue = value.toString();

        // Only ListPreference summaries change: the stored value maps to its display entry by
        // index, and a value not among the entry values gives -1 and clears the summary.
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);

            preference.setSummary(
                    (index >= 0)
                            ? listPreference.getEntries()[index]
                            : null);
        }
    }

    public static void bindSettings(final PreferenceFragment prefFragment) {
        final Preference showCategories =
                prefFragment.findPreference(prefFragment.getString(R.string.pref_key_list_show_categories));

        final ListPreference defaultView =
                (ListPreference) prefFragment.findPreference(prefFragment.getString(R.string.pref_key_list_default_view));
        if (defaultView != null) {
            // Sets the initial enabled state from the saved value before any change happens.
            updateDependentEnabled(defaultView, showCategories, defaultView.getValue());

            defaultView.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String stringValue = newValue.toString();

                    updateSummary(preference, newValue);
                    updateDependentEnabled(defaultView, showCategories, stringValue);
                    // True lets the new value be saved; the summary is updated in this listener,
                    // so the shown entry follows the change.
                    return true;
                }
            });
        }
    }

    private static void updateDependentEnabled(ListPreference listPreference, Preference dependent,
                                               String value) {

        int index = listPreference.findIndexOfValue(value);
        // Compares the value's position in the entry values with the ordinal of DefaultView.LIST,
        // so the XML entry values must follow the enum order. A missing value gives -1, which
        // matches no ordinal and disables the dependent.
        if (index == AppSettings.DefaultView.LIST.ordinal()) {
            dependent.setEnabled(true);
        }
        else {
            dependent.setEnabled(false);
        }
    }
}
