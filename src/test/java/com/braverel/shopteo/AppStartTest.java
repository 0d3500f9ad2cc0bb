/*
 * Robolectric tests of app start and navigation that build real page activities and check the
 * intents they start. home builds the home page, activeList writes a list through DataRepository
 * and marks it active in the Navigator singleton, select taps a drawer entry and returns the
 * intent it started, and open builds the activity that intent names. The Navigator state and the
 * database are shared by the pages a test builds, so the order of helper calls decides what a page
 * sees.
 */
package com.braverel.shopteo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.AppRater;
import com.braverel.shopteo.modules.WebViewPage;
import com.braverel.shopteo.modules.about.AboutPage;
import com.braverel.shopteo.modules.catalog.CatalogPage;
import com.braverel.shopteo.modules.categories.CategoriesPage;
import com.braverel.shopteo.modules.list.ActiveBagListPage;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.masterList.AddShopListPage;
import com.braverel.shopteo.modules.masterList.MasterListPage;
import com.braverel.shopteo.modules.settings.main.MainSettingsPage;
import com.braverel.shopteo.modules.templates.TemplatesPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // Navigator lives as long as the process, so each test starts and ends with no active list.
    @Before
    @After
    public void noActiveList() {
        Navigator.getInstance().setActiveListId(0);
    }

    private static MasterListPage home() {
        // setup drives the activity through create, start and resume; each call builds a new
        // activity, so two calls count as two launches.
        return Robolectric.buildActivity(MasterListPage.class).setup().get();
    }

    /** Creates a list with one item and makes it the active list. */
    private static int activeList() {
        // upsertByName returns the id of the list it writes, and that id is then used for the
        // items and for the active-list setting.
        int id = DataAccess.getInstance().getDataCache().upsertByName("Weekend", "", false);
        ArrayList<ListEntity> items = new ArrayList<>();
        items.add(new ListEntity(new Product("Milk", 2, "", 1.5f)));
        DataAccess.getInstance().getDataCache().replaceBagItems(id, items);
        // From here on a new home page sees an active list and opens it instead of staying put.
        Navigator.getInstance().setActiveListId(id);
        return id;
    }

    private static Intent select(Activity page, int drawerId) {
        NavigationView nav = (NavigationView) page.findViewById(R.id.main_nav_view);
        // performIdentifierAction runs the drawer's listener as a tap on that entry would.
        nav.getMenu().performIdentifierAction(drawerId, 0);
        // getNextStartedActivity hands back and removes the oldest started intent, or null when
        // nothing started, so each select sees only its own start.
        return shadowOf(page).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent itself goes to the new activity, so extras such as listId and
        // checkedDrawerItemId reach it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    // First start seeds the database and shows the home page; with an existing active list
    // (the default start-page setting) the home page jumps to it.
    @Test
    public void startSeedsDatabaseAndOpensHomeOrActiveList() {
        MasterListPage page = home();
        // The counts are those the first-start seeding writes.
        assertEquals(27, DataAccess.getInstance().getAllCategories().size());
        assertEquals(page.getString(R.string.template_item__essentials), DataAccess.getInstance().getListById(1).getName());
        assertEquals(881, DataAccess.getInstance().getAllItems().size());
        assertEquals(page.getString(R.string.travels_page_title),
                ((TextView) page.findViewById(R.id.common_page_title_view)).getText().toString());
        // With no active list the home page starts no other page.
        assertNull(shadowOf(page).getNextStartedActivity());

        int listId = activeList();
        // A second home page built after activeList finds the active list at start.
        MasterListPage again = home();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(ActiveBagListPage.class.getName(), next.getComponent().getClassName());
        // The started page gets the active list through the listId extra.
        assertEquals(listId, next.getIntExtra("listId", 0));
    }

    // Every drawer entry opens its page from the home page, and the page builds.
    @Test
    public void drawerOpensEveryPage() throws Exception {
        MasterListPage page = home();
        // The lists entry on the home page starts nothing, since that page is already showing.
        assertNull(select(page, R.id.main_nav_travels));
        assertNull(select(page, R.id.main_nav_active_travel));
        // Without an active list the entry shows this toast instead of a page.
        assertEquals(page.getString(R.string.lack_of_active_travel), ShadowToast.getTextOfLatestToast());

        activeList();
        // ids and pages run in parallel: entry ids[i] must start pages[i].
        int[] ids = {R.id.main_nav_active_travel, R.id.main_nav_add_travel, R.id.main_nav_templates, R.id.main_nav_catalog,
                R.id.main_nav_categories, R.id.main_nav_settings, R.id.main_nav_about};
        Class<?>[] pages = {ActiveBagListPage.class, AddShopListPage.class, TemplatesPage.class, CatalogPage.class,
                CategoriesPage.class, MainSettingsPage.class, AboutPage.class};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = select(page, ids[i]);
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            // The started intent carries the tapped entry's id under checkedDrawerItemId.
            assertEquals(ids[i], intent.getIntExtra("checkedDrawerItemId", 0));
            // A non-null result means the page went through setup without throwing.
            assertNotNull(open(intent));
        }
        // Starting the other pages leaves the home page open.
        assertFalse(page.isFinishing());

        // From another page, the lists entry goes back home: that page closes, nothing starts.
        Activity catalog = Robolectric.buildActivity(CatalogPage.class).setup().get();
        assertNull(select(catalog, R.id.main_nav_travels));
        assertTrue(catalog.isFinishing());
    }

    // Back closes an open drawer first, then the page.
    @Test
    public void backClosesDrawerThenPage() {
        MasterListPage page = home();
        DrawerLayout drawer = (DrawerLayout) page.findViewById(R.id.drawer_layout);
        // false opens the drawer at once, with no animation.
        drawer.openDrawer(GravityCompat.START, false);
        page.onBackPressed();
        // Closing is animated, so the loop idles the looper in 20 ms steps and calls computeScroll
        // to move the drawer on, giving up after 100 rounds.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer.
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        AboutPage about = Robolectric.buildActivity(AboutPage.class).setup().get();
        // The about page has no drawer open, so a single back closes it.
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    // The about page shows name, info and version; its buttons open the market, the
    // feedback page and the developer page.
    @Test
    public void aboutPageTextsAndLinks() throws Exception {
        AboutPage page = Robolectric.buildActivity(AboutPage.class).setup().get();
        assertEquals(AppConstants.appName, ((TextView) page.findViewById(R.id.about_page_header)).getText().toString());
        assertEquals(page.getString(R.string.about_page_info_text), ((TextView) page.findViewById(R.id.about_page_info)).getText().toString());
        assertEquals("v: 1.1.3", ((TextView) page.findViewById(R.id.about_page_version)).getText().toString());

        page.findViewById(R.id.about_page_button_rate_app).performClick();
        // The rate button starts an ACTION_VIEW intent at the market entry for this package.
        Intent rate = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + page.getPackageName(), rate.getDataString());

        page.findViewById(R.id.about_page_button_feedback).performClick();
        Intent feedback = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewPage.class.getName(), feedback.getComponent().getClassName());
        // The web page title comes in the webViewTitle extra.
        assertEquals(page.getString(R.string.pref_title_other_feedback), feedback.getStringExtra("webViewTitle"));
        // The feedback address is empty, so the web page closes at once.
        assertTrue(open(feedback).isFinishing());

        page.findViewById(R.id.about_page_button_other_apps).performClick();
        // The other-apps button opens the store's developer page.
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    // The home page counts launches; after more than 10 launches and 3 days the rate prompt
    // shows, and "Rate" opens the market and stops further prompts.
    @Test
    public void ratePromptAfterEnoughLaunches() {
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("APP_RATER", 0);
        // A last prompt time of 1 is far more than 3 days back, so only the launch count decides
        // here.
        prefs.edit().putInt("APP_RATER_LAUNCHES", 5).putLong("APP_RATER_LAST_PROMPT", 1L).commit();
        MasterListPage early = home();
        assertNull(early.getSupportFragmentManager().findFragmentByTag("open_dialog_tag"));
        // This launch raised the count from 5 to 6, which is too few for the prompt.
        assertEquals(6, prefs.getInt("APP_RATER_LAUNCHES", 0));

        // At 10, the next launch makes 11, which is more than 10.
        prefs.edit().putInt("APP_RATER_LAUNCHES", 10).commit();
        MasterListPage page = home();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("open_dialog_tag");
        assertTrue(dialog instanceof AppRater.RateDialog);
        // Showing the prompt resets the launch count to 0.
        assertEquals(0, prefs.getInt("APP_RATER_LAUNCHES", -1));
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so the work queued by the click runs before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + page.getPackageName(), shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("APP_RATER_DISABLED", false));
    }

    // Billing answers unpaid, a purchase attempt changes nothing, and ads stay off: the
    // ad space is removed from the page.
    @Test
    public void billingUnpaidAndAdsOff() {
        MasterListPage page = home();
        // The billing check has already finished during the home page's start.
        assertTrue(AdsManager.isBillingChecked());
        assertFalse(AdsManager.isAdsRemoved());
        BillingManager.launchPurchase(page);
        ShadowLooper.idleMainLooper();
        assertFalse(AdsManager.isAdsRemoved());
        assertFalse(AdsManager.shouldShowAds());
        // With ads off the page keeps no ad space.
        assertFalse(page.hasAdsSpace());
    }
}
