/*
 * Page for choosing several catalog entries to add to a list. It receives the list's current
 * entries as parcelable extras and builds a CatalogController over an expandable list. It hands
 * those entries to the adapter for matching and keeps the page title in step with the adapter's
 * count. A search box in the options menu filters the adapter and re-expands groups. The select,
 * deselect, expand and collapse menu actions act on the same controller and view. Submitting sends
 * the selected ids and quantities back with result code 8002.
 */
package com.braverel.shopteo.modules.list.adding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.CountListener;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.modules.catalog.CatalogAdapter;
import com.braverel.shopteo.modules.catalog.CatalogController;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.list.classes.BaseMultiAddPage;
import com.braverel.shopteo.utils.ListViewHelper;
import com.braverel.shopteo.utils.TextFormatter;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ListMultiAddItemsFromCatalogPage extends BaseMultiAddPage {

    private ExpandableListView expandableList;
    private CatalogController controller = null;

    private com.braverel.shopteo.App app;

    private int selectionCount = 0;

    private int touchX;
    private int touchY;

    private List<ListEntity> listItems = null;
    private List<ListEntity> matchingItems = null;

    @Override
    protected int getLayoutId() {return R.layout.list_add_items_from_catalog_page;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (com.braverel.shopteo.App) getApplicationContext();

        readIntent(savedInstanceState);

        // Here readIntent runs after super.onCreate. setupList must come before setupAdapter,
        // because setupAdapter attaches the adapter to expandableList. expandAllGroups needs the
        // controller that setupAdapter creates.
        setupList();
        setupAdapter();

        expandAllGroups();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void readIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // This is null when the extra is absent, and submit allows for that.
        listItems = intent.getParcelableArrayListExtra("listItems");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_page_add_items_from_catalog_menu, menu);

        setupSearch(menu);

        return true;
    }

    private void setupSearch(Menu menu){

        // Relies on the controller created in onCreate, which has already run by the time the
        // options menu is built. When no SearchView comes back, no query listener is attached.
        SearchView searchView = ViewUtils.setupSearchView(this, menu, controller.getAdapter());
        if (searchView != null) {
            // Both callbacks filter with the query and then re-expand every group, so the groups
            // left after filtering are shown open. They differ only in the returned flag: a text
            // change returns true and a submit returns false.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    controller.getAdapter().filter(query);
                    expandAllGroups();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    controller.getAdapter().filter(query);
                    expandAllGroups();
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_action_submit:
                submit();
                break;

            case R.id.menu_select_all:
                controller.selectAllItems();
                break;

            case R.id.menu_deselect_all:
                controller.clearSelection();
                break;

            case R.id.list_page_menu_expand_all:
                expandAllGroups();
                break;

            case R.id.list_page_menu_collapse_all:
                collapseAllGroups();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void expandAllGroups() {
        // The group count is read on each call, so it follows the adapter's current contents, for
        // example after a filter.
        int size = controller.getAdapter().getGroupCount();

        for (int i=0; i<size; i++) {
            expandableList.expandGroup(i);
        }
    }

    private void collapseAllGroups() {
        int size = controller.getAdapter().getGroupCount();

        for (int i=0; i<size; i++) {
            expandableList.collapseGroup(i);
        }
    }


    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.list_page_add_items_from_catalog_title);
    }

    private void setupList() {
        expandableList = (ExpandableListView)findViewById(R.id.exp_list_view);
        // The list shows this view whenever its adapter has no groups.
        expandableList.setEmptyView(ListViewHelper.setupEmptyView(this, false));
    }

    private void setupAdapter() {
        controller = new CatalogController(this, true);
        CatalogAdapter adapter = controller.getAdapter();
        // Passes the incoming listItems to the adapter's selectMatching and keeps the entries it
        // returns in matchingItems.
        matchingItems = adapter.selectMatching(listItems);

        // Captured once so each count update is appended to the plain page title, not to a title
        // that already carries a count.
        final String title = getPageTitle();
        adapter.setListener(new CountListener() {
                                @Override
                                public void onPosition(int count) {
                                    String headerTitle = TextFormatter.appendCount(title, count);
                                    setPageTitle(headerTitle);
                                }
                            }
        );

        expandableList.setAdapter(adapter);
        expandableList.setTextFilterEnabled(true);
        // Remember the last touch position
        expandableList.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        touchX = (int)motionEvent.getX();
                        touchY = (int)motionEvent.getY();

                        // Returning false leaves the event unconsumed, so the list still handles
                        // scrolling, group expansion and clicks normally.
                        return false;
                    }
                }
        );
    }

    private void submit() {
        ArrayList<Integer> ids = controller.getSelectedIds();
        ArrayList<Integer> quantities = controller.getSelectedQuantities();

        // A toast is shown and the page stays open only when there is no selection and no incoming
        // list items. Every other case returns a result. For example, no selection but three
        // incoming items reaches the else branch and sends empty id and quantity lists.
        if (ids.isEmpty() && (listItems == null || listItems.isEmpty())) {
            if (listItems != null && !listItems.isEmpty()) {
                finish();
            }
            else {
                ViewUtils.showToast(app, ListActions.ActionMessages.noItemsSelectedInfo);
            }
        }
        else {

            Intent intent = new Intent(this, BaseDrawerActivity.class);
            ItemIntents.putCatalogSelectionExtras(intent, ids, quantities, ItemIntents.ItemFlow.ADDING_FROM_CATALOG_TO_LIST);

            // Result code 8002 carries the ids and quantities, tagged with the
            // ADDING_FROM_CATALOG_TO_LIST flow.
            setResult(8002, intent);
            finish();
        }
    }

}
