/*
 * Nested settings fragment that SubPageFactory creates for the synchronization key. It inflates
 * the sync preference XML and names ListSettingsPage as its page class, then runs its bind and
 * setup hooks in that order.
 */
package com.braverel.shopteo.modules.settings.list;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.braverel.shopteo.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SyncSettingsPreferenceFragment extends BaseNestedPreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.sync_settings_pref);
        bindPreferences(this);
        setupPreferences();
    }

    @Override
    public Class<?> getPageClass() {
        return ListSettingsPage.class;
    }
    public static void bindPreferences(PreferenceFragment fragment) {
    }

    private void setupPreferences() {
    }
}
