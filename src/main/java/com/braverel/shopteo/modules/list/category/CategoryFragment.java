/*
 * Shows the items of one list as swipeable pages, one per category, with a tab strip above them.
 * On creation it reads the list and category ids from saved state or arguments. Once the activity
 * exists it builds the pager adapter, opens the page of the requested category and tracks the
 * selected page in currentPosition. Results from item screens and category changes are passed to
 * the current page, and may reload the categories, rebuild the tabs and move to another page. Host
 * queries such as refresh, readiness or the quick-add control are forwarded to the page in view.
 */
package com.braverel.shopteo.modules.list.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.controls.QuickAddCallback;
import com.braverel.shopteo.definitions.callbacks.ListPageHost;
import com.braverel.shopteo.definitions.callbacks.CategorySelectListener;
import com.braverel.shopteo.definitions.callbacks.ActionBarListener;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.definitions.callbacks.Callback;
import com.braverel.shopteo.definitions.callbacks.AddItemListener;
import com.braverel.shopteo.definitions.callbacks.NamedPage;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.list.classes.LabeledItem;
import com.braverel.shopteo.modules.list.classes.ItemListener;
import com.braverel.shopteo.modules.list.classes.ListDataCallbacks;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.list.ActivityResultHandler;
import com.braverel.shopteo.modules.list.BaseListFragment;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;

public class CategoryFragment extends Fragment
        implements ListPageHost, AddItemListener, CategorySelectListener, DataProvider {

    protected View rootView;
    /**
     * listId and categoryId start at -1 and keep that value when the arguments hold no such key.
     */
    private int listId = -1;
    private int categoryId = -1;
    private ArrayList<Category> categories = null;
    private String listType;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * Position of the page last selected: set from categoryId in setupPager and updated in
     * onPageSelected. refresh, isRefreshing, onChanged and the item-result branch all work on this
     * page.
     */
    private int currentPosition = -1;
    protected ListPreferences loader = null;
    protected FloatingActionButton fab;
    protected String pageTitle;
    /**
     * Both listener and host refer to the attached activity and are set in onAttach; the
     * page-scroll handler reports to listener.
     */
    protected ItemListener listener;
    protected ActionBarListener host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before anything reads listId, categoryId, listType or pageTitle, because the
        // adapter built later takes all four.
        readArguments(savedInstanceState);

        rootView = inflater.inflate(R.layout.category_viewer_fragment, container, false);

        loader = ListPreferences.getInstance(getContext());

        tabLayout = (TabLayout) rootView.findViewById(R.id.category_page_tab_layout);

        // Only looks up the activity's add button and keeps it in fab; nothing else is computed
        // here.
        computeColumns();

        viewPager = (ViewPager) rootView.findViewById(R.id.category_page_frag_container);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has found viewPager and tabLayout, since setupPager uses both.
        setupPager();
    }

    private void setupPager() {
        pagerAdapter =
                new CategoryPagerAdapter((AppCompatActivity) getActivity(), getChildFragmentManager(), listId, listType,
                        pageTitle);
        viewPager.setAdapter(pagerAdapter);
        // findPositionOfCategory falls back to 0, so an unknown or -1 categoryId opens the first
        // page.
        currentPosition = pagerAdapter.findPositionOfCategory(categoryId);
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe, and each call reports the page at position to
                // the activity's ItemListener. The cast needs every page to be a
                // ListDataCallbacks.
                ListDataCallbacks fragment = (ListDataCallbacks) getFragmentAt(position);
                listener.onItemChanged(fragment);
            }

            @Override
            public void onPageSelected(int position) {
                // Ends the action mode of the page being left. The bound check skips this when
                // pages were removed and the old position is past the end.
                if (currentPosition < pagerAdapter.getCount()) {
                    BaseListFragment fragment = (BaseListFragment) getFragmentAt(currentPosition);
                    if (fragment != null) {
                        fragment.clearActionMode();
                    }
                }

                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupTabs();
    }

    private void sortPages() {
        pagerAdapter.sortAndGroupPages();
    }

    @Override
    public void onChangesDone() {
        // The adapter's refresh reloads the categories and returns -1, which equals View.NO_ID, so
        // the pager keeps its current page.
        int destination = pagerAdapter.refresh();

        if (destination != ViewPager.NO_ID) {
            viewPager.setCurrentItem(destination);
        }

        setupTabs();
    }

    private void setupTabs() {
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom tab views
        // must be applied again after every call.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys match those read back in readArguments.
        savedInstanceState.putInt("listId", listId);
        savedInstanceState.putInt("categoryId", categoryId);
        savedInstanceState.putString("listType", listType);
        savedInstanceState.putString("pageTitle", pageTitle);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void readArguments(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments; a saved bundle without a key yields 0
        // or null, not -1.
        if (savedInstanceState != null) {
            listId = savedInstanceState.getInt("listId");
            categoryId = savedInstanceState.getInt("categoryId");
            listType = savedInstanceState.getString("listType");
            pageTitle = savedInstanceState.getString("pageTitle");
        } else {
            Bundle arguments = getArguments();
            // With no saved state the fragment must have been given arguments; the current -1
            // values act as defaults for missing ids.
            listId = arguments.getInt("listId", listId);
            categoryId = arguments.getInt("categoryId", categoryId);
            listType = arguments.getString("listType");
            pageTitle = arguments.getString("pageTitle");
        }
    }

    private void computeColumns() {
        fab = ViewUtils.findAddButton(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        setHasOptionsMenu(true);

        // Only ActionBarListener is checked, yet the context is also cast to ItemListener, so the
        // activity must implement both; any other context throws ClassCastException.
        if (context instanceof ActionBarListener) {
            host = (ActionBarListener) context;
            listener = (ItemListener) context;
        } else {
            throw new ClassCastException(context.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page is looked up before branching. Item result codes go to the page's
        // handleAddResult, with a callback that calls onChangesDone once the page resets.
        Fragment addingListener = getCurrentFragment();
        if (isItemResultCode(resultCode)) {
            Callback onAdd = new Callback() {

                @Override
                public void reset() {
                    onChangesDone();
                }
            };

            if (addingListener instanceof ActivityResultHandler) {
                ((ActivityResultHandler) addingListener).handleAddResult(resultCode, data, onAdd);
            }
        } else {
            // Any other code goes to the page's own onActivityResult; both branches run before the
            // switch below, which acts on the same code.
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        // Codes 11, 20 and 22 reload the pages, 15 passes the data on as the activity's result
        // with code 16, 23 re-sorts the loaded pages, and 2001, 2003 and 6002 may move to another
        // page.
        switch (resultCode) {
            case 11:
                onChangesDone();
                break;
            case 15:
                getActivity().setResult(16, data);
                break;
            case 20:
            case 22:
                onChangesDone();
                break;
            case 23:
                sortPages();
                break;
            case 2001:
            case 2003:
            case 6002: {
                ShoppingItem item = null;

                // 2001 is read with the edit flow; 2003 and 6002 are read with the single-add
                // flow.
                if (resultCode == 2001) {
                    item = ItemIntents.readItem(data, ItemIntents.ItemFlow.EDIT_TO_LIST);
                } else {
                    item = ItemIntents.readItem(data, ItemIntents.ItemFlow.ADDING_SINGLE_TO_LIST);
                }

                // The item's subtitle is taken as a category name. A root category with that name
                // must exist in the cache, since its id is read without a null check.
                String currentCategory =
                        ((NamedPage) pagerAdapter.getFragmentAt(currentPosition)).getTitle();
                String updatedCategory = item.getSubtitle();
                int selected = CategoryCache.getInstance().findRootCategoryByName(updatedCategory).getId();

                // The pages are reloaded and the pager moved only when the names differ. For
                // example, an item moved from category A to B reloads and jumps to B's page, or to
                // page 0 if this list has no page for B.
                if (!currentCategory.equals(updatedCategory)) {
                    onChangesDone();
                    int pos = pagerAdapter.findPositionOfCategory(selected);
                    viewPager.setCurrentItem(pos);
                }
            }

            break;
        }
    }

    Fragment getFragmentAt(int position) {
        return pagerAdapter.getFragmentAt(position);
    }

    Fragment getCurrentFragment() {
        int pos = viewPager.getCurrentItem();

        return pagerAdapter.getFragmentAt(pos);
    }

    @Override
    public ItemDataSource getAdapter() {
        // Uses the pager's own current item rather than currentPosition, and needs that page to be
        // an ActivityResultHandler.
        return ((ActivityResultHandler) getFragmentAt(viewPager.getCurrentItem())).getDataSource();
    }

    public boolean isItemResultCode(int resultCode) {
        // These three codes are sent to handleAddResult in onActivityResult instead of the page's
        // onActivityResult.
        return resultCode == 7002 ||
                resultCode == 8002 ||
                resultCode == 9002;
    }

    @Override
    public void refresh() {
        // Pages that are not an AddItemListener are left untouched.
        ActivityResultHandler adding = (ActivityResultHandler) getFragmentAt(currentPosition);

        if (adding instanceof AddItemListener) {
            ((AddItemListener) adding).refresh();
        }
    }

    @Override
    public boolean isRefreshing() {
        BaseListFragment fragment = (BaseListFragment) getFragmentAt(currentPosition);

        // Returns false when the page cannot report whether it is refreshing.
        return fragment instanceof AddItemListener ? ((AddItemListener) fragment).isRefreshing() : false;
    }

    @Override
    public void onChanged(LabeledItem selectedCategory) {
        // Same move as for item results: if the chosen category's name differs from the current
        // page title, reload the pages and show the page of the root category with that name.
        String currentCategory = ((NamedPage) pagerAdapter.getFragmentAt(currentPosition)).getTitle();
        String updatedCategory = selectedCategory.getSubtitle();

        if (!currentCategory.equals(updatedCategory)) {
            onChangesDone();
            int selected = CategoryCache.getInstance().findRootCategoryByName(updatedCategory).getId();
            int pos = pagerAdapter.findPositionOfCategory(selected);
            viewPager.setCurrentItem(pos);
        }
    }

    @Override
    public QuickAddCallback getControl() {
        Fragment current = getCurrentFragment();

        // This and the two methods below delegate to the page in view, returning null or false
        // when that page lacks the needed interface.
        return current instanceof ListPageHost ? ((ListPageHost) current).getControl() : null;
    }

    @Override
    public boolean isReady() {
        Fragment current = getCurrentFragment();

        return current instanceof ListPageHost ? ((ListPageHost) current).isReady() : false;
    }

    @Override
    public ListDataCallbacks getListItem() {
        Fragment current = getCurrentFragment();

        return current instanceof ListDataCallbacks ? ((ListDataCallbacks) current) : null;
    }
}
