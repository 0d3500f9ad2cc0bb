/*
 * Base activity that wraps each page's layout in a shared navigation drawer with a toolbar and a
 * title view, and sends drawer selections to other pages through Navigator. setContentView does
 * the wiring: it inflates the drawer shell, places the page layout in its frame, then sets up the
 * toolbar, the drawer toggle and the title. Subclasses provide getDefaultItemId, which decides the
 * checked drawer entry, whether the page is top level (0 means top level) and whether the drawer
 * is locked, plus getPageTitle. checkedItemId is restored from saved state or from the intent,
 * reset on every resume and updated after each successful navigation.
 */
package com.braverel.shopteo.definitions.classes;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braverel.shopteo.AdsManager;
import com.braverel.shopteo.AppConstants;
import com.braverel.shopteo.BillingManager;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.modules.about.AboutPage;
import com.braverel.shopteo.modules.catalog.CatalogPage;
import com.braverel.shopteo.modules.categories.CategoriesPage;
import com.braverel.shopteo.modules.list.ActiveBagCategoryListPage;
import com.braverel.shopteo.modules.list.ActiveBagListPage;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.masterList.AddShopListPage;
import com.braverel.shopteo.modules.masterList.MasterListPage;
import com.braverel.shopteo.modules.settings.main.MainSettingsPage;
import com.braverel.shopteo.modules.templates.TemplatesPage;

/**
 * Main activity stuff helpful in pages
 */
public abstract class BaseDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
	protected DrawerLayout drawerRoot;
	protected Toolbar toolbar;
	protected ActionBarDrawerToggle drawerToggle;
	protected TextView titleView;
	/**
	 * Menu id of the drawer entry shown as checked; 0 means none, and then syncNavigationState
	 * clears every check.
	 */
	protected int checkedItemId;
	protected String pageTitle = null;
	protected boolean locked = false;
	/**
	 * Found by the drawer_layout id in setupDrawer; onBackPressed and onNavigationItemSelected use
	 * it, so both need setContentView to have run.
	 */
	private DrawerLayout drawerLayout;
	private NavigationView navigationView;

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	// Not meant to be called before setContentView
	protected Toolbar findToolbar()
	{
		// drawerRoot stays null until setContentView assigns it, so calling this earlier throws a
		// NullPointerException.
		return (Toolbar) drawerRoot.findViewById(R.id.common_toolbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A saved bundle takes priority over the intent extra; when neither holds the key,
		// checkedItemId keeps its current value.
		if(savedInstanceState != null)
		{
			checkedItemId = savedInstanceState.getInt("checkedDrawerItemId", checkedItemId);
		} else {
			checkedItemId = getIntent().getIntExtra("checkedDrawerItemId", checkedItemId);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume replaces any restored or navigated value with the subclass default; for
		// example, resuming a page whose default is 0 clears all checks.
		checkedItemId = getDefaultItemId();

		syncNavigationState();

		AdsManager.updateAds(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent because it becomes the whole content view; the page layout is
		// attached inside its layout_frame.
		drawerRoot = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_main_drawer, null);
		FrameLayout layoutFrame = (FrameLayout) drawerRoot.findViewById(R.id.layout_frame);
		getLayoutInflater().inflate(layoutResID, layoutFrame, true);
		super.setContentView(drawerRoot);
		// Order matters: the toggle in setupDrawer needs the toolbar, and setupDrawer and
		// setupTitleView look views up through the activity, so drawerRoot must already be set as
		// content.
		setupToolbar();
		setupDrawer();
		setupTitleView();
	}

	@Override
	public void onBackPressed() {
		// An open drawer is closed first; otherwise the home page calls finish directly, while
		// other pages take the default back handling.
		if(drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			if(isHomePage()) {
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean isOpened = false;
		Navigator navigator = Navigator.getInstance();
		Class targetClass = null; // Default to null and set when matching ID found

		// Selecting the entry that is already checked opens nothing and returns false; the drawer
		// call at the end still runs.
		if (id != checkedItemId) {
			if(id == R.id.main_nav_active_travel) {
				ListPreferences preferences = ListPreferences.getInstance(this);
				// The active-list entry chooses between two page classes based on the stored
				// category-sort preference.
				targetClass = preferences.isCategorySort()
						? ActiveBagCategoryListPage.class : ActiveBagListPage.class;
			} else if(id == R.id.main_nav_add_travel) {
				targetClass = AddShopListPage.class;
			} else if(id == R.id.main_nav_travels) {
				targetClass = MasterListPage.class;
			} else if(id == R.id.main_nav_templates) {
				targetClass = TemplatesPage.class;
			} else if(id == R.id.main_nav_catalog) {
				targetClass = CatalogPage.class;
			} else if(id == R.id.main_nav_categories) {
				targetClass = CategoriesPage.class;
			} else if(id == R.id.main_nav_settings) {
				targetClass = MainSettingsPage.class;
			} else if(id == R.id.main_nav_about) {
				targetClass = AboutPage.class;
			}

			// checkedItemId changes only when openPage reports success; for example, choosing the
			// catalog entry sets it to main_nav_catalog only if that page opened.
			isOpened = navigator.openPage(this, targetClass, id);
			if(isOpened) {
				checkedItemId = id;
			}
		}

		drawerLayout.closeDrawer(Gravity.START);
		return isOpened;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// drawerToggle is created in setupDrawer, so this relies on setContentView having run
		// during onCreate, as BaseEditPage arranges.
		drawerToggle.syncState();
	}

	/* Pass any configuration change to the drawer toggles */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle gets the first chance at each menu item; when it consumes one, the default
		// handling is skipped.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setupToolbar() {
		toolbar = findToolbar();
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle((CharSequence) null);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The final setDisplayHomeAsUpEnabled call passes false for pages that are not top level and
		// true for top-level pages, overriding the earlier true.
		if(!isTopLevel()) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	private void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		drawerToggle.setDrawerIndicatorEnabled(false);
		drawerToggle.syncState();
		// When the toggle forwards a click on the toolbar navigation icon, this activity's
		// onBackPressed runs.
		drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				BaseDrawerActivity.this.onBackPressed();
			}
		});

		navigationView = (NavigationView) findViewById(R.id.main_nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// Pages with a non-zero default item id get setDrawerIndicatorEnabled(true) after the
		// earlier setDrawerIndicatorEnabled(false).
		if (!isTopLevel()) {
			drawerToggle.setDrawerIndicatorEnabled(true);
		}
		// With the base isDrawerLocked, a page whose default item id is 0 has its drawer locked
		// closed, so the drawer opens only on pages that own a checked entry.
		if (isDrawerLocked()) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	private void setupTitleView()
	{
		titleView= findTitleView();
		String title = getPageTitle();

		// The title is applied only when both the view and getPageTitle are non-null; a null title
		// leaves the layout's own text in place.
		if(titleView != null && title != null)
		{
			titleView.setText(title);
		}
	}

	public void setPageTitle(String pageTitle)
	{
		// The title is shown and stored in pageTitle only once the title view exists, which is
		// after setContentView; earlier calls are dropped.
		if(titleView != null)
		{
			titleView.setText(pageTitle);
			this.pageTitle = pageTitle;
		}
	}


	private void syncNavigationState() {
		// A non-zero id checks that menu entry; 0 walks the whole menu and unchecks every item, so
		// a 5-item menu gets five setChecked(false) calls.
		if (checkedItemId != 0) {
			navigationView.setCheckedItem(checkedItemId);
		} else {
			int itemCount = navigationView.getMenu().size();
			for (int i = 0; i < itemCount; i++) {
				navigationView.getMenu().getItem(i).setChecked(false);
			}
		}
	}

	private TextView findTitleView()
	{
		// Cached after the first non-null lookup; while the view is missing, every call searches
		// again.
		if(titleView == null)
		{
			titleView = (TextView) findViewById(R.id.common_page_title_view);
		}
		return titleView;
	}

	// The ads space is the adView of the drawer shell; AdsManager removes it when no ads are shown.
	public boolean hasAdsSpace() {
		return findViewById(R.id.adView) != null;
	}

	public void setAdsSpaceVisible(boolean visible) {
		View adView = findViewById(R.id.adView);
		if(adView != null) {
			adView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public boolean hasCheckedItem() {
		// hasCheckedItem and isTopLevel are always opposites, both derived from getDefaultItemId.
		return getDefaultItemId() != 0;
	}

	public boolean isHomePage()
	{
		// Compares exact classes, so a subclass of the home page class does not count as the home
		// page.
		return getClass() == AppConstants.homePageClass;
	}

	public boolean isTopLevel() {
		return getDefaultItemId() == 0;
	}

	protected boolean isDrawerLocked() {
		return !hasCheckedItem();
	}

	/**
	 * Drawer menu id this page owns, or 0 for none; read on every resume and by the top-level and
	 * lock checks.
	 */
	protected abstract int getDefaultItemId();

	public abstract String getPageTitle();
}
