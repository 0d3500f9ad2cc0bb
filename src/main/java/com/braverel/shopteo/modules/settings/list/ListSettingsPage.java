/*
 * Settings page for list options that fills itself in one of two ways. The legacy path inflates
 * the list preference XML straight into the page. The modern path hosts
 * ListSettingsPreferenceFragment in the settings pane, and that fragment inflates the same XML.
 * Any shared-preference change sets result code 23 for the caller.
 */
package com.braverel.shopteo.modules.settings.list;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Build;

import com.braverel.shopteo.R;
import com.braverel.shopteo.modules.settings.BaseSettingsPage;

public class ListSettingsPage extends BaseSettingsPage {

    @Override
    protected void setupLegacyPreferences() {
        addPreferencesFromResource(R.xml.list_settings_pref);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void setupModernPreferences() {

        ListSettingsPreferenceFragment fragment = new ListSettingsPreferenceFragment();

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses replace, so a fragment restored into the pane is swapped out rather than stacked.
        ft.replace(R.id.common_settings_pane, fragment);
        ft.commit();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Set for every key, so one change anywhere on the page is enough to set it.
        setResult(23);
    }

    @Override
    protected int getTitleResId() {
        return R.string.list_settings_page_title;
    }
}
