/*
 * Abstract base for nested settings fragments that adds nothing to BasePreferenceFragment;
 * SyncSettingsPreferenceFragment extends it.
 */
package com.braverel.shopteo.modules.settings.list;

import android.annotation.TargetApi;
import android.os.Build;

import com.braverel.shopteo.modules.settings.main.BasePreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseNestedPreferenceFragment extends BasePreferenceFragment {
}
