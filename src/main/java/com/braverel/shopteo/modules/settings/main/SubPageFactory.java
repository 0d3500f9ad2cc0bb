/*
 * Maps a preference key to the fragment for its nested page. Only the synchronization key yields
 * one, given an empty arguments bundle; other keys give null.
 */
package com.braverel.shopteo.modules.settings.main;

import android.app.Fragment;
import android.os.Bundle;

import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.modules.settings.list.SyncSettingsPreferenceFragment;

class SubPageFactory {
    public static Fragment createFragment(String key) {
        Fragment resultFragment = null;

        if (key.equals(AppSettings.synchronizationKey)) {
            resultFragment = new SyncSettingsPreferenceFragment();
            resultFragment.setArguments(new Bundle());
        }

        return resultFragment;
    }
}
