package com.braverel.shopteo.modules.list.classes;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.controls.QuickAdderController;
import com.braverel.shopteo.definitions.callbacks.ActionBarListener;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.modules.list.BaseListFragment;
import com.braverel.shopteo.modules.list.ListPreferences;

public abstract class BaseFragmentListPageOld extends BaseDrawerActivity
		implements ActionBarListener, DataProvider, ItemListener {

	protected int listId = -1;
	
	protected QuickAdderController listController;

	protected ListPreferences listManager = null;
	public ListPreferences getListManager() {
		if (listManager == null) {
			// Needs app to be set first, as onCreate does before this call.
			listManager = new ListPreferences(app);
		}
		return listManager;
	}

	protected App app;

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		restoreListId(savedInstanceState);

		this.app = (App) getApplicationContext();
		listManager = getListManager();

		super.onCreate(savedInstanceState);

		setContentView(getLayoutId());
		listController = new QuickAdderController(this, rootLayout, this, CategoryCache.getInstance().getAllItemsSorted());
		initFab();

		// After recreation, the fragment restored into the container is removed, so the page does
		// not show a stale copy of it.
		if (savedInstanceState != null) {
			getSupportFragmentManager().executePendingTransactions();
			if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
				getSupportFragmentManager().beginTransaction()
						.remove(getSupportFragmentManager().findFragmentById(R.id.fragment_container)).commit();
			}
		}
	}

	@Override
	public void setContentView(int layoutId) {
		super.setContentView(layoutId);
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
		listId = savedInstanceState.getInt("listId");
	}

	protected abstract void initFab();

	private void restoreListId(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			listId = savedInstanceState.getInt("listId");
		} else {
			Intent intent = getIntent();
			// Keeps -1 when the intent carries no "listId" extra.
			listId = intent.getIntExtra("listId", listId);
		}
	}
	
	protected BaseListFragment getCurrentListFragment() {
		// Throws ClassCastException if the container holds a fragment that is not a
		// BaseListFragment, and returns null if it is empty.
		return (BaseListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 17 finishes without setting a result; any other code goes to the fragment, and
		// then the adder state is rebuilt from it.
		switch (resultCode) {
			case 17:
				finish();
				break;
			default:
				getCurrentListFragment().onActivityResult(requestCode, resultCode, data);
				updateListState(getCurrentListFragment());
				break;
		}
	}

	protected void updateListState(BaseListFragment listFragment) {
		if (listController != null) {
			if (isSelectableList(listFragment)) {
				// createAdapter is called once for the check and again for the catalog items, so
				// two adapters may be built.
				if (listFragment.createAdapter() != null) {
					listController.setCallback(listFragment);
					listController.setCatalogItems(listFragment.createAdapter());
				}
				ListPreferences listPreferences = getListManager();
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

	public boolean isSelectableList(BaseListFragment listFragment) {
		boolean result = false;
		// A null fragment gives false; a fragment with a null title throws, and the match is exact
		// and case-sensitive.
		if (listFragment != null ) {
			String tag = listFragment.getTitle();
			if (tag.equals("bag") || tag.equals("todo")) {
				result = true;
			}
		}
		return result;
	}
}
