package com.braverel.shopteo.modules.settings.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.preference.PreferenceFragment;

/**
 * Common base for the settings preference fragments; each names the settings page it belongs to.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BasePreferenceFragment extends PreferenceFragment {

    public abstract Class<?> getPageClass();
}
