/*
 * Base for settings fragments that can open nested pages: on attach it requires the host activity
 * to implement Callback and keeps it, so subclasses can ask the host to show a sub-page.
 */
package com.braverel.shopteo.modules.settings.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BasePreferenceFragmentWithNested extends BasePreferenceFragment {

    public interface Callback {
        void onNestedPageOpen(String preferenceKey, String preferenceTitle);
    }

    protected Callback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, so callback is already set when onCreate and any click handler use
        // it.
        if (!(activity instanceof Callback)) {
            throw new IllegalStateException("Owner must implement " +
                    "BasePreferenceFragment.Callback interface");
        }
        callback = (Callback) activity;
    }
}
