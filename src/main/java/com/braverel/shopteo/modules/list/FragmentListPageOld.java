/*
 * Older list page that shows one ActivityResultHandler for the page's listId, titled with
 * getListName. It replaces the container's fragment without adding a back-stack entry.
 */
package com.braverel.shopteo.modules.list;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ActionBarListener;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.modules.list.classes.BaseFragmentListPage;
import com.braverel.shopteo.modules.list.classes.ItemListener;

/**
 * Displays list of products or categories
 *
 */
public class FragmentListPageOld extends BaseFragmentListPage implements ActionBarListener, DataProvider, ItemListener {

    @Override
    protected int getNavigationItemId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        restoreListId(bundle);
        super.onCreate(bundle);

        // The empty restoreListId changes nothing, so listId and getListName come from
        // BaseFragmentListPage.
        showListPage(listId, getListName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_fragment_page;
    }

    @Override
    protected void initFab() {
        super.initFab();
    }

    private void restoreListId(Bundle bundle) {
    }

    public void showListPage(int listId, String categoryName) {

        final FragmentManager fragmentManager = getSupportFragmentManager();

        ActivityResultHandler fragment;

        fragment = new ActivityResultHandler();

        Bundle bundle = new Bundle();

        bundle.putInt("listId", listId);
        // The category name goes under the same pageTitle key that FragmentListPage uses.
        bundle.putString("pageTitle", categoryName);

        fragment.setArguments(bundle);

        // No back-stack entry is added, so Back does not bring back an earlier fragment replaced
        // by this call.
        fragmentManager.beginTransaction().replace(R.id.fragment_container,
                fragment).commit();
    }
}
