/*
 * Base activity for settings screens. onCreate registers the page for shared preference changes,
 * builds a toolbar with its own title view, then lets the subclass add preferences through the
 * legacy or modern setup, depending on API level. A static, lazily built change listener shows a
 * list preference's chosen entry as its summary, and bindPreferenceSummary attaches that listener
 * and fires it once with the stored value. The class implements the change-listener interface
 * without defining its callback, so each concrete subclass supplies it.
 */
package com.braverel.shopteo.modules.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.classes.AppCompatPreferenceActivity;

public abstract class BaseSettingsPage extends AppCompatPreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static SharedPreferences preferences;
    private static Preference.OnPreferenceChangeListener preferenceChangeListener = null;

    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each page created overwrites this static field; registration ties the activity to change
        // callbacks until onDestroy.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Runs before the subclass setup so that the layout and titleView exist when preferences
        // are added.
        setupToolbar();
        // API levels below Honeycomb take the legacy path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            setupLegacyPreferences();
        } else {
            setupModernPreferences();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters so the preferences object stops calling back into a destroyed page.
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }


    private void setupToolbar() {
        setContentView(R.layout.common_settings_page);
        Toolbar toolbar = (Toolbar)findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        // The action bar title is cleared because the layout's own title view shows the title
        // instead.
        getSupportActionBar().setTitle((CharSequence) null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        titleView = (TextView)findViewById(R.id.common_page_title_view);
        titleView.setText(getTitleResId());
    }


    /**
     * Valid only after onCreate, since setupToolbar sets titleView.
     */
    public String getPageTitle() {
        return titleView.getText().toString();
    }

    public void setPageTitle(String value) {
        titleView.setText(value);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow closes the page.
            closePage();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return (result);
    }

    private void closePage() {
        finish();
    }


    // Shared listener that shows the selected entry of a list preference as its summary.
    private static Preference.OnPreferenceChangeListener getPreferenceChangeListener() {
        Preference.OnPreferenceChangeListener listener = null;
        if (preferenceChangeListener == null) {
            preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    String stringValue = value.toString();
                    if (preference instanceof ListPreference) {
                        ListPreference listPreference = (ListPreference) preference;
                        // A value not in the list gives index -1, which clears the summary instead
                        // of indexing out of range. Returning true lets the new value be saved.
                        int index = listPreference.findIndexOfValue(stringValue);
                        preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
                    }
                    return true;
                }
            };
        }
        listener = preferenceChangeListener;
        return (listener);
    }


    private boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout; only the xlarge size class counts, and that
        // decides the multi-pane layout.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }


    public static void bindPreferenceSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(getPreferenceChangeListener());
        if (preference instanceof ListPreference) {
            // Fires the listener once with the stored value so the summary is right before any
            // change. Check boxes receive a Boolean, which the listener ignores because it only
            // updates list preferences.
            getPreferenceChangeListener().onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                            .getString(preference.getKey(), ""));
        } else if (preference instanceof CheckBoxPreference) {
            getPreferenceChangeListener().onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                            .getBoolean(preference.getKey(), false));
        }
    }


    @Override
    public boolean onIsMultiPane() {
        return isLargeScreen(this);
    }


    protected abstract void setupModernPreferences();

    protected abstract void setupLegacyPreferences();

    protected abstract int getTitleResId();
}
