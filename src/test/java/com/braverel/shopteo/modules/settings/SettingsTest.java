package com.braverel.shopteo.modules.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.modules.backup.model.BackupGdPage;
import com.braverel.shopteo.modules.backup.model.BackupPage;
import com.braverel.shopteo.modules.list.ActiveBagCategoryListPage;
import com.braverel.shopteo.modules.list.ActiveBagListPage;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.masterList.MasterListPage;
import com.braverel.shopteo.modules.settings.main.FilterPreferences;
import com.braverel.shopteo.modules.settings.main.MainSettingsPage;
import com.braverel.shopteo.modules.settings.main.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainSettingsPage settings;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new Application, but the preference singletons of an earlier test
        // survive in the JVM: start them afresh, as a new process would.
        for (Class<?> c : new Class<?>[] {SettingsManager.class, ListPreferences.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field manager = App.class.getDeclaredField("settingsManager");
        manager.setAccessible(true);
        manager.set(null, SettingsManager.getInstance(App.getAppContext()));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // An active list, so the start-page setting has something to open.
        int listId = DataAccess.getInstance().getDataCache().upsertByName("Weekend", "", false);
        Navigator.getInstance().setActiveListId(listId);
    }

    /** Opens the settings page the way a user does: the drawer of the home page. */
    private MainSettingsPage openSettings() {
        MasterListPage home = Robolectric.buildActivity(MasterListPage.class).setup().get();
        shadowOf(home).getNextStartedActivity();
        ((NavigationView) home.findViewById(R.id.main_nav_view)).getMenu().performIdentifierAction(R.id.main_nav_settings, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainSettingsPage.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainSettingsPage.class, intent).setup().get();
    }

    /** The settings page shows one preference pane after it is recreated, e.g. on rotation. */
    @Test
    public void settingsPaneNotDoubledOnRecreate() {
        MasterListPage home = Robolectric.buildActivity(MasterListPage.class).setup().get();
        shadowOf(home).getNextStartedActivity();
        ((NavigationView) home.findViewById(R.id.main_nav_view)).getMenu().performIdentifierAction(R.id.main_nav_settings, 0);
        ActivityController<MainSettingsPage> page = Robolectric.buildActivity(MainSettingsPage.class, shadowOf(home).getNextStartedActivity()).setup();
        page.recreate();
        assertEquals(1, page.get().getFragmentManager().getFragments().size());
    }

    private PreferenceFragment pane() {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.common_settings_pane);
    }

    private Preference click(int keyId) {
        Preference pref = pane().findPreference(settings.getString(keyId));
        pref.performClick(pane().getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        return pref;
    }

    /** Taps a list preference and picks one of its entries in the dialog. */
    private ListPreference choose(int keyId, int index) {
        ListPreference pref = (ListPreference) click(keyId);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
        return pref;
    }

    private static Intent startedFromHome() {
        MasterListPage home = Robolectric.buildActivity(MasterListPage.class).setup().get();
        return shadowOf(home).getNextStartedActivity();
    }

    private String title() {
        return ((TextView) settings.findViewById(R.id.common_page_title_view)).getText().toString();
    }

    /** Every setting as the app reads it; a key stored with another type than read throws. */
    private static String readSettings() {
        ListPreferences list = App.getSettingsManager().getListPrefs();
        FilterPreferences sync = App.getSettingsManager().getFilterPrefs();
        return App.getSettingsManager().loadCurrentPage() + list.getDefaultView() + list.isShowCategories() + list.isShowQuickAdd()
                + list.getLastCategory() + list.isQuickAddAutocomplete() + list.getSortingMode() + list.getGroupingMode()
                + list.getAddingPosition() + list.isFollowAddPosition() + sync.getEnabledFilters() + sync.getSortFilters()
                + sync.getArchiveFilters() + sync.isShowingAll();
    }

    // The start page and the default list view, chosen on the settings page, are saved and
    // read by the home page; the page tells its opener that settings changed.
    @Test
    public void startPageAndDefaultViewAreSavedAndRead() {
        String defaults = readSettings();
        settings = openSettings();
        // The defaults the pages' XML writes on first display are the code's own defaults.
        assertEquals(defaults, readSettings());
        assertEquals(settings.getString(R.string.main_settings_page_title), title());
        assertEquals(ActiveBagListPage.class.getName(), startedFromHome().getComponent().getClassName());

        ListPreference startPage = choose(R.string.pref_key_general_startpage, AppSettings.StartPage.TRAVELS.ordinal());
        assertEquals("1", startPage.getValue());
        assertEquals(startPage.getEntries()[1], startPage.getSummary());
        assertEquals(23, shadowOf(settings).getResultCode());
        assertNull(startedFromHome());

        choose(R.string.pref_key_general_startpage, AppSettings.StartPage.ACTIVE_LIST.ordinal());
        Preference showCategories = pane().findPreference(AppSettings.showCategoriesKey);
        assertTrue(showCategories.isEnabled());
        choose(R.string.pref_key_list_default_view, AppSettings.DefaultView.CATEGORY.ordinal());
        assertFalse(showCategories.isEnabled());
        assertEquals(ActiveBagCategoryListPage.class.getName(), startedFromHome().getComponent().getClassName());
    }

    // The synchronization entry opens its sub-page; a switch there is read by the app; back
    // returns to the main page with its title, then closes the page.
    @Test
    public void syncSubPageSavesAndBackReturns() {
        String defaults = readSettings();
        settings = openSettings();
        FilterPreferences filters = App.getSettingsManager().getFilterPrefs();
        assertFalse(filters.isFilterEnabled(FilterPreferences.FilterType.CATEGORY));

        Preference sync = click(R.string.pref_key_general_synchronization);
        settings.getFragmentManager().executePendingTransactions();
        assertEquals(sync.getTitle().toString(), title());
        assertEquals(defaults, readSettings());
        TwoStatePreference toList = (TwoStatePreference) pane().findPreference(AppSettings.synchCatalogToListCategoryKey);
        toList.performClick(pane().getPreferenceScreen());
        assertTrue(filters.isFilterEnabled(FilterPreferences.FilterType.CATEGORY));

        settings.onBackPressed();
        settings.getFragmentManager().executePendingTransactions();
        assertEquals(settings.getString(R.string.main_settings_page_title), title());
        assertFalse(settings.isFinishing());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    // Restore defaults asks first, then resets the database (lists and categories back to
    // the first-run state); the backup entries open the two backup pages.
    @Test
    public void restoreDefaultsResetsDataAndBackupEntriesOpenPages() {
        settings = openSettings();
        CategoryCache.getInstance().addCategory("Garden tools");
        assertEquals(28, DataAccess.getInstance().getAllCategories().size());

        click(R.string.pref_key_backup_settings_restore_default);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.pref_dialog_restore_reset_app), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.progress_dialog_msg_restore_to_default_finish), ShadowToast.getTextOfLatestToast());
        assertEquals(27, DataAccess.getInstance().getAllCategories().size());
        assertFalse(DataAccess.getInstance().isNameTaken("Weekend", false));

        click(R.string.pref_key_restore_backup);
        assertEquals(BackupPage.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(R.string.pref_key_restore_gd_backup);
        assertEquals(BackupGdPage.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
