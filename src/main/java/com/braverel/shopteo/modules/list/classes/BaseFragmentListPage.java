/*
 * Builds a list page activity on top of the drawer activity, showing a list fragment in
 * R.id.fragment_container with a QuickAdderController and an add button around it. The list id
 * comes from the saved state or the launching intent and is written back on save, so the title
 * lookup keeps the same list after recreation. The contained fragment drives the page through
 * callbacks: onListResumed binds its control and entries to the quick adder and sets the button's
 * visibility, while onItemChanged and onRefresh push changed items, reset the input and reload the
 * catalog suggestions. Activity results are handed on to the contained fragment, except result
 * code 17, which closes the page.
 */
package com.braverel.shopteo.modules.list.classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.controls.QuickAdderController;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.ActionBarListener;
import com.braverel.shopteo.definitions.callbacks.AddItemListener;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListPageHost;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.modules.list.BaseListFragment;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.utils.ViewUtils;

public abstract class BaseFragmentListPage extends BaseDrawerActivity
		implements AddItemListener, ActionBarListener, DataProvider, ItemListener {

	/**
	 * Stays -1 when neither the saved state nor the intent supplies "listId".
	 */
	protected int listId = -1;
	
	protected QuickAdderController listController;
	protected FloatingActionButton fab;

	protected ListPreferences listManager = null;
	/**
	 * Created lazily from app, so app must already be assigned; onCreate sets it before calling
	 * this.
	 */
	public ListPreferences getListManager() {
		if (listManager == null) {
			listManager = ListPreferences.getInstance(app);
		}
		return listManager;
	}

	protected App app;

	@Override
	protected int getDefaultItemId() {
		return 0;
	}

	@Override
	public String getPageTitle() {
		// Looked up once from DataAccess by listId and cached in pageTitle, so listId must be
		// final by the first call.
		if (pageTitle == null) {
			pageTitle = DataAccess.getInstance().getNameById(listId);
		}
		return pageTitle;
	}

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so anything the base onCreate calls that reads listId gets
		// this page's id rather than -1.
		restoreListId(savedInstanceState);

		this.app = (App) getApplicationContext();
		listManager = getListManager();

		super.onCreate(savedInstanceState);

		setContentView(getLayoutId());
		// Built after the content view is set, with every catalog item from CategoryCache as its
		// first suggestions.
		listController = new QuickAdderController(this, drawerRoot, this, CategoryCache.getInstance().getAllItemsSorted());

		initFab();

		// After recreation, a fragment restored by the support fragment manager is removed so the
		// page does not show a stale copy in the container.
		if (savedInstanceState != null) {
			getSupportFragmentManager().executePendingTransactions();
			android.support.v4.app.Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			if (oldFragment != null) {
				getSupportFragmentManager().beginTransaction().remove(oldFragment).commit();
			}
		}
	}

	@Override
	public void setContentView(int layoutId) {
		super.setContentView(layoutId);
		// Looks up the add button again each time a layout is set, so fab always points at the
		// current view tree.
		initFab();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("listId", listId);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getInt gives 0 when the key is missing, unlike restoreListId, which keeps -1 when
		// the intent has no extra.
		listId = savedInstanceState.getInt("listId");
	}

	private void restoreListId(Bundle savedInstanceState) {
		// Saved state wins over the intent; with no intent extra, the current value (-1) is kept.
		if (savedInstanceState != null) {
			listId = savedInstanceState.getInt("listId");
		} else {
			Intent intent = getIntent();
			listId = intent.getIntExtra("listId", listId);
		}
	}

	protected void initFab() {
		// fab is null when the current layout has no add button, which updateFabVisibility allows
		// for.
		fab = ViewUtils.findAddButton(this);
	};

	protected android.support.v4.app.Fragment getContainedFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 17 is passed back to the caller and closes this page; every other code goes to
		// the contained fragment, which must exist or the call fails with a NullPointerException.
		switch (resultCode) {
			case 17:
				setResult(resultCode, null);
				finish();
				break;

			case 23:
				getContainedFragment().onActivityResult(requestCode, resultCode, data);
				break;

			default:
				getContainedFragment().onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public ItemDataSource getAdapter() {
		return getListFragment();
	}

	public BaseItemList getListFragment() {
		// The contained fragment must implement DataProvider and return a BaseItemList, or the
		// casts throw.
		return (BaseItemList) ((DataProvider) getContainedFragment()).getAdapter();
	}

	@Override
	public void onItemChanged(EditableItem item) {
		listController.addEntry(item);
	}

	@Override
	public void onAttach(BaseListFragment listFragment) {
	}

	@Override
	public void onItemChanged(ListDataCallbacks listData) {
		listController.setEntryList(listData);
	}

	@Override
	public void onListResumed(BaseListFragment listFragment) {
		// The resumed fragment must also implement ListPageHost and AddItemListener, or these
		// casts throw.
		bindListState((ListPageHost) listFragment);
		updateFabVisibility((AddItemListener) listFragment);
	}

	public void onReload() {
		reloadList();
	}

	/**
	 * Serves both ActionBarListener and ItemListener, which share this name: it resets the input
	 * and reloads the catalog suggestions.
	 */
	@Override
	public void onRefresh() {
		onReload();
		listController.setCatalogItems(CategoryCache.getInstance().getAllItemsSorted());
	}

	@Override
	public void refresh() {
		android.support.v4.app.Fragment containedFragment = getContainedFragment();
		// Without an AddItemListener fragment, refresh does nothing and isRefreshing reports
		// false.
		if (containedFragment instanceof AddItemListener) {
			((AddItemListener) containedFragment).refresh();
		}
	}

	@Override
	public boolean isRefreshing() {
		android.support.v4.app.Fragment containedFragment = getContainedFragment();
		return (containedFragment instanceof AddItemListener)
			? ((AddItemListener) containedFragment).isRefreshing()
			: false;
	}

	protected void bindListState(ListPageHost listFragment) {
		// Before onCreate builds the controller this does nothing; if the fragment is missing or
		// not ready, the adder is hidden.
		if (listController != null) {
			if (listFragment != null && listFragment.isReady()) {
				// getControl is called twice, so each call may build a separate adapter.
				if (listFragment.getControl() != null) {
					listController.setCallback(listFragment.getControl());
					listController.setEntryList(listFragment.getListItem());
				}
				ListPreferences listPreferences = getListManager();
				// The quick-add preference decides whether the adder shows, and the autocomplete
				// preference decides whether it offers suggestions.
				if (listPreferences.isShowQuickAdd()) {
					listController.showAdder();
					listController.enableSuggestions(
							getListManager().isQuickAddAutocomplete());
				} else {
					listController.hideAdder();
				}
			} else {
				listController.hideAdder();
			}
		}
	}

	private void reloadList() {
		if (listController != null) {
			listController.resetInput();
		}
	}

	protected void updateFabVisibility(AddItemListener addItemListener) {
		if (fab != null) {
			// The button is visible only while the listener reports that it is refreshing, and
			// gone otherwise.
			if (addItemListener.isRefreshing()) {
				fab.setVisibility(View.VISIBLE);
			} else {
				fab.setVisibility(View.GONE);
			}
		}
	}
}
