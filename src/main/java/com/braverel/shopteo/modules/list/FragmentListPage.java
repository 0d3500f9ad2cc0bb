/*
 * Activity page that shows one list in a fragment container, either as all categories or as a
 * single category chosen by categoryId. The id is restored from saved state or from the intent
 * before the base onCreate runs, and it is saved again with the instance state. showCategory swaps
 * the fragment and decides whether the switch goes onto the back stack.
 */
package com.braverel.shopteo.modules.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ActionBarListener;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.modules.list.category.CategoryFragment;
import com.braverel.shopteo.modules.list.classes.BaseFragmentListPage;
import com.braverel.shopteo.modules.list.classes.ItemListener;

/**
 * Allows to manage category list
 *
 */
public class FragmentListPage extends BaseFragmentListPage implements ActionBarListener, DataProvider, ItemListener {
    /**
     * Integer.MIN_VALUE marks the all-categories view and is the fallback when neither saved state
     * nor the intent holds an id.
     */
    private int categoryId = Integer.MIN_VALUE;

    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        restoreListId(bundle);
        super.onCreate(bundle);

        showCategory(categoryId);
    }

    private void restoreListId(Bundle bundle) {
        // get id of category from saved state or passed intent
        if (bundle != null) {
            // Saved state takes priority over the intent, so a recreated page uses the last
            // recorded category rather than the one it was launched with.
            categoryId = bundle.getInt("categoryId", categoryId);
        } else {
            categoryId = getIntent().getIntExtra("categoryId", categoryId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("categoryId", categoryId);
    }

    public void showCategory(int categoryId) {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        final boolean isSortedByCategory = ListPreferences.getInstance(this).isCategorySort();

        Fragment fragment;
        final String pageTitle = getPageTitle();
        Bundle bundle = new Bundle();
        bundle.putString("pageTitle", pageTitle);
        // Both fragment kinds get the page title and listId; only CategoryFragment also gets
        // categoryId.
        bundle.putInt("listId", listId);

        if (categoryId == Integer.MIN_VALUE) {
            // display all categories
            fragment = new ActivityResultHandler();
        } else {
            // release previous fragment
            final Fragment containedFragment = getContainedFragment();
            // A recreated page may still hold the restored category fragment here.
            if (containedFragment instanceof ActivityResultHandler) {
                ((ActivityResultHandler) containedFragment).clearActionMode();
            }

            fragment = new CategoryFragment();
            bundle.putInt("categoryId", categoryId);
        }

        fragment.setArguments(bundle);

        // Only a non-negative category with category sorting off is pushed onto the back stack,
        // and in that case the field is left alone, so saved state keeps the earlier value. For
        // example, id 4 with sorting off can be popped with Back. The sentinel, any other negative
        // id, or any id with sorting on replaces the fragment in place and is recorded.
        if (categoryId >= 0 && !isSortedByCategory) {
            fragmentManager.beginTransaction().replace(R.id.fragment_container,
                    fragment).addToBackStack(null).commit();
        } else {
            // Shown without history, so a recreated page shows this category again.
            this.categoryId = categoryId;
            fragmentManager.beginTransaction().replace(R.id.fragment_container,
                    fragment).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_fragment_page;
    }

    @Override
    protected void initFab() {
        super.initFab();
    }
}
