/*
 * Fragment form of the list settings page. It inflates the list preference XML, then binds
 * summaries for the sorting, grouping, adding-position, default-category and default-view
 * preferences. Last, it lets SettingsPreferenceHelper tie the default view to the show-categories
 * preference. The static binder is public so MainPreferenceFragment can run the same bindings on
 * its merged screen.
 */
package com.braverel.shopteo.modules.settings.list;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.braverel.shopteo.R;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.modules.settings.main.BasePreferenceFragment;
import com.braverel.shopteo.modules.settings.main.SettingsPreferenceHelper;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ListSettingsPreferenceFragment extends BasePreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.list_settings_pref);
        bindPreferences(this);
        // Must come after bindPreferences: the helper sets a change listener on the default-view
        // preference, and a Preference keeps only one such listener, so the last one set is the
        // one that runs.
        bindDefaultView();
    }

    @Override
    public Class<?> getPageClass() {
        return ListSettingsPage.class;
    }
    /**
     * Each binder looks its preference up by key and skips it when absent, so this works on any
     * fragment whatever XML it loaded.
     */
    public static void bindPreferences(PreferenceFragment fragment) {
        bindSorting(fragment);
        bindGrouping(fragment);
        bindAddingPosition(fragment);
        bindDefaultCategory(fragment);
        bindDefaultView(fragment);
    }

    private static void bindSorting(PreferenceFragment fragment) {
        // ListSettingsPage.bindPreferenceSummary is a static call that resolves to the helper on
        // BaseSettingsPage, the same one MainPreferenceFragment calls directly.
        Preference sortPref = fragment.findPreference(AppSettings.sortingKey);
        if (sortPref != null) {
            ListSettingsPage.bindPreferenceSummary(sortPref);
        }
    }

    private static void bindGrouping(PreferenceFragment fragment) {
        Preference grouppPref = fragment.findPreference(AppSettings.groupingKey);
        if (grouppPref != null) {
            ListSettingsPage.bindPreferenceSummary(grouppPref);
        }
    }

    private static void bindAddingPosition(PreferenceFragment fragment) {
        Preference addingPrefs = fragment.findPreference(AppSettings.addingPositionKey);
        if (addingPrefs != null) {
            ListSettingsPage.bindPreferenceSummary(addingPrefs);
        }
    }

    private static void bindDefaultCategory(PreferenceFragment fragment) {
        Preference defaultCategoryPref = fragment.findPreference(AppSettings.quickAdderDefaultCategoryKey);
        if (defaultCategoryPref != null) {
            ListSettingsPage.bindPreferenceSummary(defaultCategoryPref);
        }
    }

    private static void bindDefaultView(PreferenceFragment prefFragment) {
        Preference defaultViewPref = prefFragment.findPreference(AppSettings.defaultViewKey);
        if (defaultViewPref != null) {
            ListSettingsPage.bindPreferenceSummary(defaultViewPref);
        }
    }

    private void bindDefaultView() {
        SettingsPreferenceHelper.bindSettings(this);
    }
}
