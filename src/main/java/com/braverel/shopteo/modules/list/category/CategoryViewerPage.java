/*
 * Hosts one category list as a fragment page. onCreate reads the list type and category id, runs
 * the base page setup, then swaps a CategoryFragment into the container with listId, categoryId,
 * the page title and the list type as arguments. Every resume calls AdsManager.showInterstitial.
 */
package com.braverel.shopteo.modules.list.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.braverel.shopteo.AdsManager;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.list.BaseListFragment;
import com.braverel.shopteo.modules.list.classes.BaseFragmentListPage;

public class CategoryViewerPage extends BaseFragmentListPage {
    private String listType;
    private int categoryId = -1;

    public CategoryViewerPage() {
        // The page reports 1002 as its result unless a later setResult call replaces it.
        setResult(1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // categoryId and listType must be set before loadCategoryFragment packs them, and that
        // call runs after super.onCreate, which supplies the inherited listId and page title it
        // also packs.
        readArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        loadCategoryFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_fragment_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.showInterstitial(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    public void loadCategoryFragment() {
        Fragment categoryFragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("listId", listId);
        args.putInt("categoryId", categoryId);
        args.putString("pageTitle", getPageTitle());
        args.putString("listType", listType);
        categoryFragment.setArguments(args);
        // commit throws IllegalStateException once the activity state is saved; the fallback
        // builds a new transaction and commits allowing state loss, so that swap may not survive a
        // restore.
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, categoryFragment).commit();
        } catch (Exception e) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, categoryFragment).commitAllowingStateLoss();
        }
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            listType = savedInstanceState.getString("listType", getIntent().getStringExtra("listType"));
            // Without a saved value, the intent extra is used, and categoryId keeps -1 if that is missing too.
            categoryId = savedInstanceState.getInt("categoryId", getIntent().getIntExtra("categoryId", categoryId));
        } else {
            // On a fresh start only the intent is read; categoryId stays -1 when the extra is
            // absent, and listType is null.
            listType = getIntent().getStringExtra("listType");
            categoryId = getIntent().getIntExtra("categoryId", categoryId);
        }
    }

    @Override
    protected void initFab() {
        super.initFab();
    }

    @Override
    public void onListResumed(BaseListFragment fragment) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemChanged(EditableItem item) {
        super.onItemChanged(item);
    }
}
