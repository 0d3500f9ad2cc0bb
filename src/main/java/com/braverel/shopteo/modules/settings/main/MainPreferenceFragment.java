/*
 * Modern main settings screen. onCreate merges every preference XML that SettingsPreferenceHelper
 * lists into one screen, binds summaries for the start page and the list settings, and wires click
 * handlers for purchases, backups, rating and feedback. A click on the synchronization preference
 * goes to the host through the Callback set in onAttach, and the host swaps in the nested page.
 */
package com.braverel.shopteo.modules.settings.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.braverel.shopteo.BillingManager;
import com.braverel.shopteo.R;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.common.CategoryIcons.FeedbackType;
import com.braverel.shopteo.modules.settings.BaseSettingsPage;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.modules.settings.list.ListSettingsPreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainPreferenceFragment extends BasePreferenceFragmentWithNested
        implements Preference.OnPreferenceClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same XML set and order as the legacy MainSettingsPage, so both paths show the same
        // preferences.
        for (Integer preferenceXmlId : SettingsPreferenceHelper.getPreferenceXmlIds()) {
            addPreferencesFromResource(preferenceXmlId);
        }
        // Binding runs only after all resources are added, since findPreference can only see
        // preferences already inflated.
        bindBaseSettings(this);
        // Reuses the list page's static binder; the list preference XML is part of the merged set,
        // so its keys resolve here.
        ListSettingsPreferenceFragment.bindPreferences(this);
        initPreferences();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // Only the synchronization key opens a nested page. callback is non-null here because
        // onAttach runs before onCreate and throws when the host lacks Callback.
        if (key.equals(AppSettings.synchronizationKey)) {
            callback.onNestedPageOpen(key, preference.getTitle().toString());
        }
      // Returning false leaves the click unhandled, so the preference's own default click handling
      // still runs.
      return false;
    }

    @Override
    public Class<?> getPageClass() {
        return MainSettingsPage.class;
    }

    private void bindBaseSettings(PreferenceFragment prefFragment) {
        bindStartPage(prefFragment);
        bindSynchronization(prefFragment);
    }

    /**
     * Null-checked, so a screen without the start-page preference is skipped.
     */
    private void bindStartPage(PreferenceFragment prefFragment) {
        Preference startPagePref = prefFragment.findPreference(AppSettings.startPageKey);
        if (startPagePref != null) {
            BaseSettingsPage.bindPreferenceSummary(startPagePref);
        }
    }

    private void bindSynchronization(PreferenceFragment prefFragment) {
        Preference synchPref = prefFragment.findPreference(AppSettings.synchronizationKey);
        // Makes this fragment the click listener, which routes the click into onPreferenceClick
        // above.
        synchPref.setOnPreferenceClickListener(this);
    }

    /**
     * Runs SettingsPreferenceHelper.bindSettings first, then the click setups; each setup finds
     * its preference by a key read from string resources.
     */
    private void initPreferences() {
        SettingsPreferenceHelper.bindSettings(this);
        setupRemoveAds();
        setupBackupSettings();
        setupReserved();
        setupOtherSettings();
    }

    private void setupRemoveAds() {
        // Null-checked, so when the loaded XML has no such preference the handler is simply not
        // set.
        Preference removeAdsPref = findPreference(
                getString(R.string.pref_key_general_remove_ads));
        if (removeAdsPref != null) {
            removeAdsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    BillingManager.launchPurchase(getActivity());
                    return true;
                }
            });
        }
    }

    private void setupReserved() {

    }

    private void setupBackupSettings() {
        // All three backup handlers return true to mark the click handled; the two restore entries
        // go through the Navigator singleton with the host activity.
        findPreference(getString(R.string.pref_key_backup_settings_restore_default)).
                setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        onRestoreDefaults();
                        return true;
                    }
                });

        findPreference(getString(R.string.pref_key_restore_backup)).
                setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Navigator.getInstance().openBackup(getActivity());
                        return true;
                    }
                });

        findPreference(getString(R.string.pref_key_restore_gd_backup)).
                setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Navigator.getInstance().openBackupGd(getActivity());
                        return true;
                    }
                });
    }

    private void onRestoreDefaults() {
    }

    private void setupOtherSettings() {
        Preference versionPref = findPreference(getString(R.string.pref_key_other_settings_version));
        // A fixed summary string set in code rather than read from resources; the click listener
        // only consumes the click.
        versionPref.setSummary("1.1.3");
        versionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return true;
            }
        });


        Preference rateAppPref = findPreference(getString(R.string.pref_key_other_settings_rate_app));
        // The title is replaced from a string resource at runtime, overriding whatever the XML
        // sets.
        rateAppPref.setTitle(getString(R.string.common_text_rate_app));
        rateAppPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Navigator.getInstance().rateApp(getActivity());
                return true;
            }
        });


        Preference feedbackPref = findPreference(getString(R.string.pref_key_other_settings_feedback));
        feedbackPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
            // Opens the feedback page with the LEAVE_FEEDBACK type.
            Navigator.getInstance().openFeedbackPage(getActivity(), FeedbackType.LEAVE_FEEDBACK);
                return true;
            }
        });
    }
}
