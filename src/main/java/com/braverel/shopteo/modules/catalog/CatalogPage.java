/*
 * Shows the catalog as an expandable list with search filtering, a multi-select action mode and
 * per-item context actions. onCreate binds the list view first, then creates the CatalogController
 * whose adapter backs the list, the search and the ListMultiAddAdapter, so that order must hold. A
 * tap either toggles selection (while the action mode is shown) or opens the editor, which records
 * pendingItem. onActivityResult then applies the returned result to the controller and sets
 * reloadOnRestart, which onResume reads to decide whether to reload and re-expand every group.
 */
package com.braverel.shopteo.modules.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.AddItemListener;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.callbacks.ListViewCallbacks;
import com.braverel.shopteo.definitions.callbacks.SelectionCallbacks;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.modules.dialogs.DeleteListItemDialog;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.list.ListActionHelper;
import com.braverel.shopteo.modules.list.adding.ListMultiAddAdapter;
import com.braverel.shopteo.modules.list.dialog.SynchDialogs;
import com.braverel.shopteo.modules.list.dialog.SynchDirectionDialog;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ListViewHelper;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.List;

public class CatalogPage extends BaseDrawerActivity implements ListViewCallbacks, AddItemListener {
    protected SearchView searchView;
    private ExpandableListView listView;
    /**
     * Runs the contextual action mode for multi-selection; it is created last in onCreate because
     * its constructor needs the adapter.
     */
    private ListMultiAddAdapter actionModeHelper;
    /**
     * Created in setupListeners and null before that; every adapter lookup on this page goes
     * through this controller.
     */
    private CatalogController adapter = null;
    /**
     * Item last sent to the editor by openItemEditor; onActivityResult applies edit or removal
     * results to it, and syncNavigationState clears it before a reload.
     */
    private CatalogItem pendingItem = null;
    /**
     * Three states: null (nothing decided, so reload), true (reload) or false (skip the reload);
     * onResume resets it to null after reading it.
     */
    private Boolean reloadOnRestart = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_page);
        findTitleView();
        // setupListeners needs listView from findTitleView, and it creates the adapter that
        // expandAllGroups and the action-mode helper below depend on.
        setupListeners();
        expandAllGroups();
        actionModeHelper = new ListMultiAddAdapter(this, this, R.menu.catalog_action_mode_menu, adapter.getAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads when the flag is null or true, then expands every group again, matching the
        // state onCreate sets up. Runs in onResume, after onActivityResult has used pendingItem.
        if (reloadOnRestart == null || reloadOnRestart) {
            syncNavigationState();
            refreshCatalog();
            adapter.reloadData();
            expandAllGroups();
        }
        // Reset so that the next restart reloads by default.
        reloadOnRestart = null;
    }

    private void refreshCatalog() {
        toolbar.collapseActionView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.catalog_page_menu, menu);
        // Wires the search view to the adapter built in setupListeners.
        setupSearch(menu);

        return true;
    }

    private void setupSearch(Menu menu) {
        searchView = ViewUtils.setupSearchView(this, menu, adapter.getAdapter());
        // When no search view is returned, filtering stays unwired.
        if (searchView != null) {
            SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    adapter.getAdapter().filter(query);
                    expandAllGroups();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    adapter.getAdapter().filter(newText);
                    expandAllGroups();
                    return false;
                }
            };

            searchView.setOnQueryTextListener(listener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here still fall through to the superclass call below.
        switch (item.getItemId()) {
            case R.id.list_page_menu_synchronization:
                openSyncDialog();
                break;
            case R.id.list_page_menu_expand_all:
                expandAllGroups();
                break;
            case R.id.list_page_menu_collapse_all:
                collapseAllGroups();
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return(super.onOptionsItemSelected(item));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Only child rows get the edit/delete menu; a group header row gets nothing inflated.
        ExpandableListView.ExpandableListContextMenuInfo mi = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;

        int type =
                ExpandableListView.getPackedPositionType(mi.packedPosition);

        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            getMenuInflater().inflate(R.menu.list_context_menu, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;

        ExpandableListView.ExpandableListContextMenuInfo mi = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

        switch(item.getItemId()) {
            case R.id.context_menu_edit:
                openPackedItem(mi.packedPosition);
                result = true;
                break;
            // The delete entry goes to editPackedItem, which asks for confirmation before
            // removing.
            case R.id.context_menu_delete:
                editPackedItem(mi.packedPosition);
                result = true;
                break;
            default:
                result = super.onContextItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Defaults to no reload; only the result codes below that change data set it back to true.
        reloadOnRestart = false;

        switch(requestCode) {
            case 4001:
                reloadOnRestart = false;
                break;
            case 4002:
                reloadOnRestart = false;
                break;

        }

        // 2001 applies the returned draft to pendingItem, 2004 removes pendingItem, 2003 adds a
        // new draft and 11 only forces a reload; the edit and remove cases do nothing when
        // pendingItem is null.
        switch(resultCode) {
            case 2001: {
                if(pendingItem != null) {
                    CatalogDraft editedItem = ItemIntents.readCatalogItem(data, ItemIntents.ItemFlow.EDIT_TO_ITEM);
                    adapter.editItem(pendingItem, editedItem);
                    reloadOnRestart = true;
                }
                break;
            }
            case 2004: {
                if (pendingItem != null) {
                    adapter.attachListener(pendingItem);
                    reloadOnRestart = true;
                }
                break;
            }
            case 2003: {
                CatalogDraft itemToAdd = ItemIntents.readCatalogItem(data, ItemIntents.ItemFlow.ADDING_SINGLE_TO_LIST);
                adapter.indexOf(itemToAdd);
                reloadOnRestart = true;
                break;
            }
            case 11:{
                reloadOnRestart = true;
                break;
            }
            default: {
                reloadOnRestart = false;
                break;
            }
        }

        // Any result other than RESULT_CANCELED, including unhandled codes, closes the
        // multi-select action mode.
        if (resultCode != Activity.RESULT_CANCELED) {
            actionModeHelper.finishActionMode();
        }
    }

    /**
     * Called only from onResume before a reload, so a later result cannot be applied to a stale
     * item, because onActivityResult checks pendingItem for null.
     */
    private void syncNavigationState() {
        pendingItem = null;
    }

    @Override
    protected int getDefaultItemId() {
        return R.id.main_nav_catalog;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.catalog_page_title);
    }

    private void findTitleView() {
        // Must run before setupListeners, which attaches the adapter to this view; the empty view
        // is shown while the adapter has no rows.
        listView = (ExpandableListView) findViewById(R.id.exp_list_view);
        listView.setEmptyView(ListViewHelper.setupEmptyView(this, true));
        ViewUtils.findAddButton(this);
    }

    private void setupListeners() {
        CatalogPage parent = this;

        // One controller backs the list, the search and the action mode.
        adapter = new CatalogController(parent, false);
        listView.setAdapter(adapter.getAdapter());
        // Lets onCreateContextMenu run for long-pressed rows.
        registerForContextMenu(listView);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // While the action mode is shown, taps change selection instead of opening the
                // editor; returning false leaves further click handling to the list view.
                if(actionModeHelper.isActionModeActive()) {
                    toggleChildSelection(groupPosition, childPosition);
                } else {
                    handleChildEdit(groupPosition, childPosition);
                }
                return false;
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the flat row position into group and child indexes; for a group header
                // row, getPackedPositionChild yields -1.
                long flatPos = ((ExpandableListView) parent).getExpandableListPosition(position);
                int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
                int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
                toggleChildSelection(groupPosition, childPosition);
                return true;
            }
        });
    }

    /**
     * Packs the indexes again so taps and the context-menu edit share openPackedItem.
     */
    private void handleChildEdit(int groupPosition, int childPosition){
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        openPackedItem(packedPosition);
    }

    /**
     * An unselected item is selected through selectRange, then the action mode is shown or hidden
     * by the resulting count and the title is refreshed. A selected item does nothing unless the
     * new UI flag is on; then every child of its group is passed to selectRangeChecked with true,
     * and the action mode and title are updated the same way.
     */
    protected void toggleChildSelection(int group, int child){
        final ListItem item = adapter.getItem(group, child);
        final boolean isSelected = item.isSelected();

        if(!isSelected) {
            SelectionCallbacks selection = adapter.getAdapter();
            selection.selectRange(group, child);
            boolean isSelectionModeReady = selection.getCheckedCount() > 0;
            if (isSelectionModeReady) {
                actionModeHelper.startActionMode();
            } else {
                actionModeHelper.finishActionMode();
            }
            setupTitleView();
        } else {
            if (FeatureFlags.isNewUi()) {
                CatalogAdapter selection = adapter.getAdapter();

                int itemsCount = adapter.getAdapter().getChildrenCount(group);
                for (int i = 0; i < itemsCount; i++) {
                    selection.selectRangeChecked(group, i, true);
                }

                boolean isSelectionModeReady = selection.getCheckedCount() > 0;
                if (isSelectionModeReady) {
                    actionModeHelper.startActionMode();
                } else {
                    actionModeHelper.finishActionMode();
                }

                setupTitleView();
            }
        }
    }

    private void openSyncDialog(){
        // When the background sync reports a result, the controller reloads its data; groups are
        // not expanded again here.
        SynchDirectionDialog dialog = SynchDialogs.createSyncDialog(this, -1, null, new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object result) {
                adapter.reloadData();
            }
        });
        DialogHelper.getInstance().showDialog(dialog, (AppCompatActivity) this);
    }

    private void expandAllGroups()
    {
        // Reads the group count on each call, so after filtering or reloading only the groups that
        // exist are expanded.
        int count = adapter.getAdapter().getGroupCount();
        for (int i = 0; i < count; i++)
        {
            listView.expandGroup(i);
        }
    }

    private void collapseAllGroups()
    {
        int count = adapter.getAdapter().getGroupCount();
        for (int i = 0; i < count; i++)
        {
            listView.collapseGroup(i);
        }
    }

    /**
     * Shows a confirmation dialog for the item at the packed position; confirming removes that
     * item through the controller. Selected items get no dialog.
     */
    private void editPackedItem(long packedPosition){
        ListItem item = findItemAt(packedPosition);

        if(!item.isSelected()) {
            final CatalogItem catalogItem = (CatalogItem) item;

            ItemCallback callback  = new ItemCallback() {
                @Override
                public void onItem(EditableItem editedItem) {
                    adapter.attachListener(catalogItem);
                }
            };

            DeleteListItemDialog dialog = new DeleteListItemDialog();
            dialog.setCallback(callback);
            dialog.setItemName(catalogItem.getDescription());

            DialogHelper.getInstance().showDialog(dialog, this);
        }
    }

    /**
     * Opens the add-catalog-item page; it is reached through refresh().
     */
    private void showItemOptions(){
        Navigator.getInstance().openAddCatalogItem(this);
    }

    private void openPackedItem(long packedPosition) {
        ListItem item = findItemAt(packedPosition);
        openItemEditor(item);
    }

    /**
     * Selected items are skipped; otherwise the item is kept as pendingItem so onActivityResult
     * can apply the returned edit or removal to it.
     */
    private void openItemEditor(ListItem item) {
        if(!item.isSelected()) {
            final CatalogItem catalogItem = (CatalogItem) item;
            pendingItem = catalogItem;
            Navigator.getInstance().openEditCatalogItem(this, catalogItem);
        }
    }

    /**
     * Group and child rows are both resolved with adapter.getItemAt from the unpacked indexes; any
     * other position type returns null.
     */
    private ListItem findItemAt(long packedPosition){
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
        int type = ExpandableListView.getPackedPositionType(packedPosition);
        ListItem item = null;

        if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            item = adapter.getItem(groupPosition, childPosition);
        } else if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            item = adapter.getItem(groupPosition, childPosition);
        }

        return item;
    }

    @Override
    public void refresh() {
        showItemOptions();
    }

    @Override
    public boolean isRefreshing() {
        return true;
    }

    @Override
    public void onActionModeStarted() {
    }

    @Override
    public void onActionModeFinished() {
    }

    /**
     * The select-all entry runs setupDrawer, which selects every child.
     */
    @Override
    public void onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_delete: {
                ListActionHelper.deleteItems(this, mode, adapter);
                break;
            }
            case R.id.action_menu_edit: {
                startEditAction(mode);
                break;
            }
            case R.id.action_menu_select_all: {
                setupDrawer();
                break;
            }
        }
    }

    /**
     * Clears the selection first, then calls selectRangeChecked for each child not yet selected in
     * every group; two groups of 3 and 4 children give 7 calls, and the title is then updated.
     */
    public void setupDrawer(){
        SelectionCallbacks selection = adapter.getAdapter();
        selection.onStop();

        int groupCount = adapter.getAdapter().getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            int itemsCount = adapter.getAdapter().getChildrenCount(g);
            for (int i = 0; i < itemsCount; i++) {
                if(!adapter.getItem(g, i).isSelected()) {
                    selection.selectRangeChecked(g, i, true);
                }
            }
        }
        setupTitleView();
    }

    public void setupTitleView() {
        // The action-mode title is just the selected count as text, for example "3".
        String count = String.valueOf(adapter.getAdapter().getCheckedCount());
        actionModeHelper.setActionTitle(count);
    }

    /**
     * Exactly one selected item opens the single-item editor; zero or several show the bulk edit
     * popup, anchored at the view with the edit action id.
     */
    private void startEditAction(ActionMode mode){
        List<? extends ListItem> packedItems = adapter.getItems();

        if(packedItems.size() == 1) {
            ListItem someItem = packedItems.get(0);
            openItemEditor(someItem);
        } else {
            showEditMenu(findViewById(R.id.action_menu_edit), mode);
        }
    }

    private void showEditMenu(View v, final ActionMode mode) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.catalog_action_mode_edit_menu, popup.getMenu());

        // Category and note changes open separate pages with the controller; price editing runs
        // here and needs the action mode.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_change_category: {
                        changeCategory();
                        break;
                    }
                    case R.id.menu_change_note: {
                        changeNote();
                        break;
                    }
                    case R.id.menu_change_price: {
                        changePrice(mode);
                        break;
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    private void changePrice(ActionMode mode){
        ListActionHelper.showChangePriceDialog(this, mode, adapter, null);
    }

    private void changeCategory(){
        Navigator.getInstance().openChangeCategory(this, adapter);
    }

    private void changeNote(){
        Navigator.getInstance().openChangeNote(this, adapter);
    }
}
