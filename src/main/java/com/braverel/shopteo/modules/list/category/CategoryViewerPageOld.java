/*
 * Shows a list split into category tabs through a ViewPager and TabLayout, opening on the tab of
 * the requested category. listId, categoryId, listType and pageTitle come from saved state or the
 * intent and feed a CategoryPagerAdapter. currentPosition follows page changes so that the quick
 * adder, selection submit and pending-change checks act on the visible fragment. Results from
 * child activities go to the current fragment first, then a result-code switch refreshes pages,
 * regroups them, forwards a result or finishes, or jumps to the tab of a newly added or edited
 * item's category.
 */
package com.braverel.shopteo.modules.list.category;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.controls.QuickAdderController;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.definitions.callbacks.ActionBarListener;
import com.braverel.shopteo.definitions.callbacks.AddItemListener;
import com.braverel.shopteo.definitions.callbacks.Callback;
import com.braverel.shopteo.definitions.callbacks.CategorySelectListener;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.NamedPage;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.ActivityResultHandler;
import com.braverel.shopteo.modules.list.BaseListFragment;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.list.classes.ItemListener;
import com.braverel.shopteo.modules.list.classes.LabeledItem;
import com.braverel.shopteo.modules.list.classes.ListDataCallbacks;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;

public class CategoryViewerPageOld extends BaseDrawerActivity implements AddItemListener,
        CategorySelectListener,ActionBarListener,DataProvider,ItemListener {

    // views
    protected FloatingActionButton fab;
    /**
     * Null-checked before use in updateActionBar and refreshActionBar; it is created in onCreate.
     */
    protected QuickAdderController quickAdder;

    // data fields
    private int listId = -1;
    private int categoryId = -1;
    private String listType;
    private ArrayList<Category> items = null;
    /**
     * -1 until onCreate sets it from the adapter; afterwards updated by the page-change listener
     * and read by submitSelection, hasPendingChanges and the category-switch logic.
     */
    private int currentPosition = -1;

    // view pager fields
    private CategoryPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    protected ListPreferences listRepository = null;

    public CategoryViewerPageOld() {
        setResult(1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_viewer_page_with_fab);
        // Starts with every cached item, sorted, as its catalog; the pager listener and
        // updateActionBar later point it at the fragment on screen.
        quickAdder = new QuickAdderController(this, hostFragment, this,CategoryCache.getInstance().getAllItemsSorted());
        listRepository = ListPreferences.getInstance((App) getApplicationContext());
        tabLayout = (TabLayout)findViewById(R.id.category_page_tab_layout);
        bindFab();

        viewPager = (ViewPager)findViewById(R.id.category_page_frag_container);
        pagerAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager(), listId, listType, getPageTitle());
        viewPager.setAdapter(pagerAdapter);
        // The starting page is set before the listener below is registered, so this initial jump
        // triggers none of its callbacks.
        currentPosition = pagerAdapter.findPositionOfCategory(categoryId);
        viewPager.setCurrentItem(currentPosition);
        viewPager.a(new ViewPager.e() {

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                // Points the quick adder at the fragment at the reported position; the cast
                // assumes every pager page is a BaseListFragment.
                BaseListFragment frag = (BaseListFragment)getFragmentAt(position);
                quickAdder.setCallback(frag);
            }

            @Override
            public void b(final int position) { // pager page changed
                // currentPosition still holds the previous page here, so the old fragment is told
                // it was deselected before the field moves to the new position; the bound check
                // skips an index at or past the page count.
                if (currentPosition < pagerAdapter.getCount()) {
                    BaseListFragment frag = (BaseListFragment)getFragmentAt(currentPosition);
                    if (frag != null) {
                        frag.onPageDeselected();
                    }
                }
                currentPosition = position;
            }

            @Override
            public void a(final int state) {

            }
        });
        // Run after the adapter is attached so the tabs are built from its pages.
        setupTabs();
    }

    @Override
    protected int getNavigationItemId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    private void resetAdapter() {
        pagerAdapter.sortAndGroupPages();
    }

    @Override
    public void refreshPages() {
        // refresh returns the page to show or -1 to stay put; tabs are rebuilt afterwards because
        // linking the TabLayout again recreates its tabs from the adapter.
        int pageId = pagerAdapter.refresh();
        if (pageId != -1) {
            viewPager.setCurrentItem(pageId);
        }
        setupTabs();
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        for(int i=0; i<tabLayout.getTabCount(); i++) {
            tabLayout.a(i).a(pagerAdapter.createTabView(i));
        }
    }

    /**
     * The saved-state path uses getInt without a default, so a missing key yields 0 there, while
     * the intent path keeps -1 for a missing extra.
     */
    private void readArguments(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            listId = savedInstanceState.getInt("listId");
            categoryId = savedInstanceState.getInt("categoryId");
            listType = savedInstanceState.getString("listType");
            pageTitle = savedInstanceState.getString("pageTitle");
        } else {
            listId = getIntent().getIntExtra("listId", listId);
            categoryId = getIntent().getIntExtra("categoryId", categoryId);
            listType = getIntent().getStringExtra("listType");
            pageTitle = getIntent().getStringExtra("pageTitle");
        }
    }

    private void bindFab() {
        fab = ViewUtils.findAddButton(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        Fragment frag = getCurrentFragment();
        // Codes 7002, 8002 and 9002 go to the current fragment's handleResult with a callback that
        // refreshes pages when done; any other code is forwarded to the fragment's
        // onActivityResult.
        if (isPickerRequest(resultCode)) {
            callback = new Callback() {
                @Override
                public void onComplete() {
                    refreshPages();
                }
            };
            if(frag instanceof ActivityResultHandler) {
                ((ActivityResultHandler) frag).handleResult(resultCode,data, callback);
            }
        } else {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        // Runs after the delegation above for every code; the picker codes have no case here, so
        // they only take the delegated path.
        switch (resultCode) {
            case 11:
            case 13:
                refreshPages();
                break;
            case 15:
                // Forwards the data under code 16 but keeps this page open, unlike 17, which is
                // passed up and ends the page.
                setResult(16, data);
                break;
            case 17:
                setResult(17,null);
                finish();
                break;
            case 20:
            case 22:
                refreshPages();
                break;
            case 23:
                // Regroups the pages, then refreshes the quick adder for whichever fragment the
                // pager now shows.
                resetAdapter();
                updateActionBar((BaseListFragment) getCurrentFragment());
                break;
            case 2001:
            case 2003:
            case 6002:
            {
                // 2001 is read as an edit, 2003 and 6002 as a single add; both paths need a
                // non-null item to read its subtitle.
                ShoppingItem newItem = null;
                if(resultCode == 2001) {
                    newItem = ItemIntents.readItem(data, ItemIntents.ItemFlow.EDIT_TO_LIST);
                } else {
                    newItem = ItemIntents.readItem(data, ItemIntents.ItemFlow.ADDING_SINGLE_TO_LIST);
                }
                // The current tab's name is compared with the item's subtitle; if the tab is
                // "Fruit" and the item's subtitle is "Dairy", pages are refreshed and the pager
                // jumps to the Dairy root category's tab. This local categoryId shadows the field,
                // so saved state still keeps the launch category.
                String swithcedTab =  ((NamedPage) pagerAdapter.getFragmentAt(currentPosition)).getName();
                String categoryName = newItem.getSubtitle();
                int categoryId = CategoryCache.getInstance().findRootCategoryByName(categoryName).getId();
                if(!swithcedTab.equals(categoryName)) {
                    refreshPages();
                    int itemPosition = pagerAdapter.findPositionOfCategory(categoryId);
                    viewPager.setCurrentItem(itemPosition);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            ComponentName callingActivity = getCallingActivity();
            if (callingActivity != null) {
                Class.forName(callingActivity.getClassName());
            }
        } catch(ClassNotFoundException ex) {}
        super.onBackPressed();
    }

    /**
     * Looks up by explicit index; callers use currentPosition, whereas getCurrentFragment asks the
     * pager for its current item.
     */
    Fragment getFragmentAt(final int index) {
        return pagerAdapter.getFragmentAt(index);
    }

    Fragment getCurrentFragment() {
        int position = viewPager.getCurrentItem();
        return pagerAdapter.getFragmentAt(position);
    }


    private ListPreferences getRepository() {
        return listRepository;
    }

    /**
     * Uses the pager's current item, not currentPosition, and assumes that page is a
     * BaseListFragment.
     */
    @Override
    public ItemDataSource getCurrentSettings() {
        return ((BaseListFragment)getFragmentAt(viewPager.getCurrentItem())).getDataSource();
    }

    @Override
    public void onPageSelected(BaseListFragment fragment) {
        // Only the first selection report updates the action bar and FAB; later ones are ignored
        // because the flag stays true.
        if(!tabsInitialized) {
            updateActionBar(fragment);
            updateFab(fragment);
            tabsInitialized = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("listId", listId);
        outState.putInt("categoryId", categoryId);
        outState.putString("listType", listType);
        outState.putString("pageTitle", pageTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onPageChanged(BaseListFragment fragment) {


    }

    @Override
    public void onDataChanged() {
        refreshActionBar();
    }

    protected void updateActionBar(BaseListFragment fragment) {
        if(quickAdder != null) {
            if(isBagList(fragment)) {
                if(fragment.createAdapter() != null) {
                    quickAdder.setCallback(fragment);
                    quickAdder.setCatalogItems(fragment.createAdapter());
                }
                if(getRepository().isShowQuickAdd()){
                    quickAdder.showAdder();
                    quickAdder.enableSuggestions(getRepository().isQuickAddAutocomplete());
                } else {
                    quickAdder.hideAdder();
                }
            } else {
                quickAdder.hideAdder();
            }
        }
    }

    private void updateFab(BaseListFragment fragment) {
        if(isShopList(fragment)){
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    public void refreshActionBar() {
        if(quickAdder != null) {
            quickAdder.resetInput();
        }
    }

    public boolean isPickerRequest(int resultCode) {
        switch(resultCode)
        {
            case 7002:
            case 8002:
            case 9002:
                return true;
            default:
                return false;
        }
    }

    public boolean isBagList(BaseListFragment fragment) {
        boolean result = false;
        if(fragment != null) {
            String type = fragment.getTitle();
            if(type.equals("bag") || type.equals("todo")) {
                result = true;
            }
        }
        return result;
    }

    public boolean isShopList(BaseListFragment fragment) {
        boolean result = false;
        if(fragment != null) {
            String type = fragment.getTitle();
            if(type.equals("shop") || type.equals("todo")) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void submitSelection() {
        // Delegates only if the page at currentPosition implements AddItemListener; otherwise
        // nothing is submitted.
        BaseListFragment item = (BaseListFragment)getFragmentAt(currentPosition);
        if(item instanceof AddItemListener) {
            ((AddItemListener)item).submitSelection();
        }
    }

    @Override
    public boolean hasPendingChanges() {
        // Reports false when the page at currentPosition does not implement AddItemListener.
        BaseListFragment item = (BaseListFragment)getFragmentAt(currentPosition);
        if(item instanceof AddItemListener) {
            return ((AddItemListener)item).hasPendingChanges();
        }
        return false;
    }

    @Override
    public void onItemChanged(EditableItem item) {
        // Adds the entry to the quick adder, then switches tabs to its category; the cast requires
        // the item to be a LabeledItem.
        quickAdder.addEntry((EditableItem)item);
        onCategorySelected((LabeledItem)item);
    }

    @Override
    public void onListDataChanged(ListDataCallbacks data) {}

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCategorySelected(LabeledItem category) {
        // Pages are refreshed before the lookup so a newly created category has a tab to move to;
        // if the name already matches the current tab, nothing changes.
        String swithcedTab =  ((NamedPage) pagerAdapter.getFragmentAt(currentPosition)).getName();
        String categoryName = category.getSubtitle();
        if(!swithcedTab.equals(categoryName)) {
            refreshPages();
            int newCategoryId = CategoryCache.getInstance().findRootCategoryByName(categoryName).getId();
            int itemPosition = pagerAdapter.findPositionOfCategory(newCategoryId);
            viewPager.setCurrentItem(itemPosition);
        }
    }

    /**
     * Starts false so that onPageSelected handles only the first selection report.
     */
    private boolean tabsInitialized = false;

}
