/*
 * Main settings activity that hosts MainPreferenceFragment, or the legacy XML, and manages nested
 * sub-pages. Opening a nested page replaces the pane's fragment through the back stack and pushes
 * the current title on pageStack. Back and the home button pop both, so the fragment back stack
 * and the title stack move together. Billing results are checked before normal activity-result
 * handling.
 */
package com.braverel.shopteo.modules.settings.main;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.braverel.shopteo.BillingManager;
import com.braverel.shopteo.R;
import com.braverel.shopteo.modules.settings.BaseSettingsPage;

import java.util.Stack;

public class MainSettingsPage extends BaseSettingsPage
        implements BasePreferenceFragmentWithNested.Callback {

    /**
     * Titles of the pages under each open nested page, one entry per onNestedPageOpen, popped on
     * back.
     */
    private Stack<String> pageStack = new Stack<>();

    @Override
    protected void setupLegacyPreferences() {
        for (Integer preferenceXmlId : SettingsPreferenceHelper.getPreferenceXmlIds()) {
            addPreferencesFromResource(preferenceXmlId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingManager sees every result first; only results it does not handle reach the
        // default handling.
        if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            // A handled billing result other than 0, which is Activity.RESULT_CANCELED, closes the
            // page.
            if (resultCode != 0) {
                finish();
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.main_settings_page_title;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void setupModernPreferences() {
        MainPreferenceFragment fragment = new MainPreferenceFragment();

        FragmentManager fm = getFragmentManager();
        // A recreated page gets its pane, and any nested page on the back stack, back from the
        // platform, so the pane is added only on a fresh start.
        if (fm.findFragmentById(R.id.common_settings_pane) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.common_settings_pane, fragment);
            ft.commit();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        setResult(23);
    }

    @Override
    public void onBackPressed() {
        // With no nested page on the back stack, back leaves the activity; otherwise it pops one
        // nested page.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }
        else {
            getFragmentManager().popBackStack();
        }

        // Runs in both branches; the empty check keeps pop from throwing EmptyStackException at
        // the top level.
        if (!pageStack.empty()) {
            setPageTitle(pageStack.pop());
        }
    }

    @Override
    public void onNestedPageOpen(String preferenceKey, String preferenceTitle) {
        // The factory returns a fragment only for keys it knows, such as the synchronization key.
        Fragment fragment = SubPageFactory.createFragment(preferenceKey);
        getFragmentManager().beginTransaction()
                .replace(R.id.common_settings_pane, fragment, "TAG_NESTED")
                .addToBackStack("TAG_NESTED")
                .commit();

        // The old title is saved before the new one is shown, so back can restore it.
        pageStack.push(getPageTitle());
        setPageTitle(preferenceTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back, so it also leaves a nested page one level at a time.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
