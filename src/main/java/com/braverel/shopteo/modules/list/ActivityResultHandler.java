/*
 * Shows one shopping list or template as a fragment: it builds a ListPage adapter, sends menu,
 * popup and action-mode choices to Navigator, helpers and child activities, and applies the
 * results that come back through onActivityResult. The inherited adapter field is the single data
 * source, since getListController, getDataSource and getAdapter all return it as a ListPage.
 * pendingPosition ties an opened item editor to the row its result should replace or remove, so
 * openItemDetails must run before a 2001 or 2004 result arrives. needsRefresh lets markForRefresh
 * put off a full reload until the next onResume, and the drag callback collects swapped entries
 * until the final list is set.
 */
package com.braverel.shopteo.modules.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.braverel.shopteo.App;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.CategoryIcons.SelectionMode;
import com.braverel.shopteo.controls.ListDataCallback;
import com.braverel.shopteo.controls.QuickAddBehavior;
import com.braverel.shopteo.controls.QuickAddCallback;
import com.braverel.shopteo.definitions.callbacks.Callback;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListController;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.classes.ChangeNotifier;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.ListActions.MoveCopyMode;
import com.braverel.shopteo.modules.catalog.CatalogManager;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ItemIntents.ItemFlow;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.adding.ListMultiAddItemsFromCatalogPage;
import com.braverel.shopteo.modules.list.adding.ListMultiAddItemsFromTemplatePage;
import com.braverel.shopteo.modules.list.adding.ListMultiAddMultipleItemsPage;
import com.braverel.shopteo.modules.list.adding.ListGeneratorPage;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.ChecklistAdapter;
import com.braverel.shopteo.modules.list.classes.ItemListener;
import com.braverel.shopteo.modules.list.classes.ListAdapter;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityResultHandler extends CategoryListFragment {

    /**
     * Set by markForRefresh and used once in onResume, so several marks before one resume cause a
     * single reload.
     */
    private boolean needsRefresh;

    /**
     * The hosting activity, set only when it implements ItemListener; otherwise it stays null.
     */
    private ItemListener listener;

    /**
     * Row index of the entry last opened through openItemDetails; results 2001 and 2004 use it to
     * replace or remove that same row.
     */
    private int pendingPosition;

    private ChangeNotifier changeNotifier = new ChangeNotifier();

    /**
     * The controller and the data source are the same ListPage adapter, so calls through either
     * interface act on one object.
     */
    @Override
    public ListController getListController() {
        return getAdapter();
    }
    public ItemDataSource getDataSource() {
        return getAdapter();
    }

    public ActivityResultHandler() {
        pageTitle2 = "bag";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the view and listView; the adapter must already exist at this point,
        // because getAdapter().getArrayAdapter() is called right after.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupViews(view);
        listView.setAdapter(getAdapter().getArrayAdapter());

        if (activity instanceof ItemListener) {
            listener = (ItemListener) activity;
        }

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload, so one markForRefresh causes exactly one RECREATE
        // on the next resume.
        if (needsRefresh) {
            reloadList();
            needsRefresh = false;
        }
    }

    @Override
    public ListDataCallback createDragHandler() {
        // Keeps, during a drag, the entries whose positions have been swapped, and writes them
        // back when the final item list is set.
        return new ListDataCallback() {

            // Null between drags; moveItem creates it on the first call of a drag, and setItems
            // resets it.
            Set<ListEntity> selectedItems = null;

            // Writes back only when the set holds two or more entries; a set of one is dropped.
            // The set is cleared either way, so the next drag starts fresh.
            @Override
            public void setItems(ArrayList<? extends ListItem> items) {

                // persist the items whose positions were swapped
                if (selectedItems != null && selectedItems.size() > 1) {
                    ((ListPage) dataSource).saveEntities(new ArrayList<ListEntity>(selectedItems));
                }
                selectedItems = null;
            }

            // Exchanges the position values of the entries at i and j rather than moving them in
            // the list; for example, entries at positions 3 and 5 leave with 5 and 3. Every call
            // of a drag records both entries, so each entry whose position changed is written
            // back.
            @Override
            public void moveItem(ArrayList items, int i, int j) {
                // Both casts require the items at i and j to be ListEntity instances; any other
                // type throws ClassCastException.
                ListEntity oldItem = (ListEntity) items.get(i);
                ListEntity newItem = (ListEntity) items.get(j);

                // swap positions
                int tempPos = oldItem.count();
                oldItem.setPosition(newItem.count());
                newItem.setPosition(tempPos);

                if (selectedItems == null) {
                    selectedItems = new HashSet<>();
                    selectedItems.add(newItem);
                    selectedItems.add(oldItem);
                } else {
                    selectedItems.add(newItem);
                    selectedItems.add(oldItem);
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Templates and shopping lists get different option menus; onOptionsItemSelected handles
        // the ids of both.
        if (isTemplate()) {
            inflater.inflate(R.menu.template_list_page_menu, menu);
        } else {
            inflater.inflate(R.menu.shop_list_page_menu, menu);
        }
    }
    private void setupViews(View view) {

    }

    @Override
    protected void setupConfig() {

        // The body runs only once, because an existing adapter is kept, so the choice between
        // template rows and checklist rows is fixed at the first init.
        if (dataSource == null) {
            ListManager listManager  = new ListManager(listId);

            // Both branches build a ListPage with the same arguments and differ only in the row
            // adapter that createAdapter returns: ListAdapter for templates, ChecklistAdapter
            // otherwise.
            if (isTemplate()) {
                dataSource = new ListPage(getActivity(), getPreferences(), getListInfo(), categoryId, listManager, this, pageTitle) {
                    @Override
                    protected ArrayAdapter createAdapter(ArrayList<ListItem> items) {
                        return new ListAdapter(this, items, true);
                    }
                };
            } else {
                dataSource = new ListPage(getActivity(), getPreferences(), getListInfo(), categoryId, listManager, this, pageTitle) {
                    @Override
                    protected ArrayAdapter createAdapter(ArrayList<ListItem> items) {
                        return new ChecklistAdapter(this, items, true);
                    }
                };
            }
        }
    }

    /**
     * The popup is anchored to the given view, and each choice starts a separate add flow. Ids
     * outside the four cases are ignored but still reported as handled, because true is always
     * returned.
     */
    public void showAddItemMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.list_page_add_item_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.list_page_add_item_menu_from_catalog: {
                        startAddFromCatalog();
                        break;
                    }
                    case R.id.list_page_add_item_menu_from_template: {
                        startAddFromTemplate();
                        break;
                    }
                    case R.id.list_page_add_item_menu_multiple: {
                        startAddMultiple();
                        break;
                    }
                    case R.id.list_page_add_item_menu_generator: {
                        Intent intent = new Intent(activity, ListGeneratorPage.class);
                        intent.putExtra("listId", listId);
                        intent.putExtra("isTemplate", isTemplate());
                        activity.startActivityForResult(intent, 9001);
                        break;
                    }
                    case R.id.list_page_add_item_menu_single: {
                        // no item given, the editor starts empty
                        openItemEditor(null);
                        break;
                    }
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    protected int getLayoutMode() {
        return R.menu.list_bag_action_mode_menu;
    }

    /**
     * Entries that report isSelected open the category identified by their descriptionId. Other
     * entries open the item editor while no contextual bar is shown. ListEntity rows always report
     * false for isSelected.
     */
    @Override
    protected void onItemClicked(int position) {

        ListItem item = getAdapter().getItem(position);
        if (item.isSelected()) {
            int descriptionId =  item.getDescriptionId();
            Navigator.getInstance().selectCategory(activity, listId, Integer.valueOf(descriptionId), getTitle(), pageTitle);
        } else if (!actionMode.isActionModeActive()) {
            openItemDetails(position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState == null && getArguments() != null) {
        }
    }

    /**
     * Creates the behavior lazily in the shared reloadHandler field, so every call after the first
     * returns the same instance.
     */
    @Override
    public QuickAddCallback getControl() {
        if (reloadHandler == null) {
            reloadHandler = new QuickAddBehavior();
        }
        return reloadHandler;
    }

    /**
     * The parent's long-click handling runs first, then the selection state is refreshed for
     * entries that don't report isSelected.
     */
    @Override
    protected void toggleItemChecked(int position) {
        super.toggleItemChecked(position);
        ListItem item = getAdapter().getItem(position);
        if (!item.isSelected()) {
            refreshSelectionState();
        }
    }



    private void refreshSelectionState() {

    }

    /**
     * Casts the inherited adapter; setupConfig only ever assigns ListPage instances, so the cast
     * holds once it has run.
     */
    public ListPage getAdapter() {
        return (ListPage) dataSource;
    }

    /**
     * Used both to add an entry (null item, from the single-add choice) and to edit one (through
     * onEditItem).
     */
    public void openItemEditor(BaseItem item) {
        Navigator.getInstance().openItemEdit(getActivity(), listId, categoryId, isTemplate(), item);
    }


    /**
     * Order matters here: the adapter is handed to Navigator and pendingPosition is recorded
     * before the editor opens, because the editor's 2001 or 2004 result is later applied to
     * pendingPosition.
     */
    private void openItemDetails(int position) {
        Navigator.getInstance().setPendingItem(getAdapter());
        // store item position and open an editor form
        pendingPosition = position;

        ListEntity itemInList = getAdapter().removeAdjacentSeparator(position);
        Navigator.getInstance().openItemEditFromList(activity, itemInList, listId, isTemplate(), position);
    }

    /**
     * Each add flow opens its page for a result with a fixed request code and also copies that
     * code into the intent as the requestCode extra; onActivityResult, however, dispatches by
     * result code.
     */
    public void startAddFromTemplate() {
        Intent intent = new Intent(activity, ListMultiAddItemsFromTemplatePage.class);
        intent.putExtra("listId", listId);
        intent.putExtra("requestCode", 6002);
        activity.startActivityForResult(intent, 6002);
    }

    public void startAddFromCatalog() {
        Intent intent = new Intent(activity, ListMultiAddItemsFromCatalogPage.class);
        // Passes the current adapter items as parcelables, so every item must be Parcelable for
        // the cast to hold; ListEntity is.
        intent.putParcelableArrayListExtra("listItems", (ArrayList<? extends Parcelable>) dataSource.getAllItems());
        intent.putExtra("requestCode", 6003);
        activity.startActivityForResult(intent, 6003);
    }

    public void startAddMultiple() {
        Intent intent = new Intent(activity, ListMultiAddMultipleItemsPage.class);
        intent.putExtra("listId", listId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("isTemplate", isTemplate());
        intent.putExtra("requestCode", 6001);
        activity.startActivityForResult(intent, 6001);

    }
    /**
     * Exactly one selected position opens that entry's editor. With none or with several, the
     * bulk-edit popup opens, anchored to the action-mode edit button found in the activity.
     */
    private void handleEditAction(final ActionMode mode) {


        ArrayList<Integer> selected = getAdapter().getSelectedIds();

        if (selected.size() == 1) {
            openItemDetails(selected.get(0));
        } else {
            View menuView = activity.findViewById(R.id.action_menu_edit);
            showActionEditMenu(menuView, mode);
        }
    }

    private void showActionEditMenu(View view, final ActionMode mode) {
        // use support v7 lib to open the options menu
        PopupMenu popupMenu =  new PopupMenu(activity, view);

        if (isTemplate()) {
            popupMenu.getMenuInflater().inflate(R.menu.list_template_action_mode_edit_menu, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.shop_list_action_mode_edit_menu, popupMenu.getMenu());
        }

        // Amount and price changes receive the action mode; category and note changes go through
        // Navigator with the whole adapter instead.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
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
                    case R.id.menu_change_amount: {
                        listHelper.showChangeAmountDialog(mode);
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
        // and finally show it
        popupMenu.show();
    }

    private void changeCategory() {
        Navigator.getInstance().openChangeCategory(getActivity(), dataSource);
    }
    private void changeNote() {
        Navigator.getInstance().openChangeNote(getActivity(), dataSource);
    }

    /**
     * The dialog runs through ListActionHelper. Whatever value it reports, any result triggers a
     * refresh with recreate.
     */
    private void changePrice(final ActionMode mode) {

        BackgroundTaskRunner.ResultListener resultListener = new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object result) {
                refreshList(true);
            }
        };
        ListActionHelper.showChangePriceDialog(activity, mode, getAdapter(), resultListener);
    }

    /**
     * Dispatches on resultCode alone, and requestCode is only passed on to the parent. Codes not
     * listed here do nothing in this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            // Case 11 has no break, so after recreating the items it continues into case 14 and
            // also refreshes and notifies the change listeners.
            case 11: {
                // recreate all items
                getAdapter().refreshData(ItemDataSource.RefreshMode.RECREATE);
            }
            case 14: {
                // just refresh the list
                refreshList(true);
                changeNotifier.notifyChanged();
                break;
            }
            // Codes 20 and 22 only recreate the items, without the change notification that 11 and
            // 14 send.
            case 20:
            case 22:
                getAdapter().refreshData(ItemDataSource.RefreshMode.RECREATE);
                break;
            case 21: {
                refreshAfterAction();
                break;
            }
            case 2001: {
                // replace the edited item and refresh, since the order of items can change
                ShoppingItem item = ItemIntents.readItem(data, ItemFlow.EDIT_TO_ITEM);
                // Relies on pendingPosition, which openItemDetails set when this editor was
                // opened.
                getAdapter().updateItem(pendingPosition, item);
                refreshList(true);
                changeNotifier.notifyChanged();
                break;
            }
            case 2003: {
                // an item was added, insert it into the list
                ShoppingItem item = ItemIntents.readItem(data, ItemFlow.ADDING_SINGLE_TO_LIST);
                // indexOf adds the item and returns the new row's index, and removeItem then
                // scrolls to that row.
                int position = getAdapter().indexOf(item);
                removeItem(position);

                // Requires the hosting activity to implement ItemListener, because listener is
                // only assigned in that case and is used here without a check.
                listener.onItemChanged(item);
                // clear selection
                clearItems();
                changeNotifier.notifyChanged();
                maybeRefresh();
                break;
            }

            case 2004: {
                // Removes the row that was opened last through openItemDetails.
                dataSource.removeItem(pendingPosition);
                break;
            }

            case 6002: {
                ShoppingItem resultItem = ItemIntents.readItem(data, ItemFlow.ADDING_MULTIPLE_TO_LIST);
                // Example: a name of "a", an empty line and " b " on three lines splits into those
                // three strings. After trimming, the blank one is skipped, leaving copies of
                // resultItem named "a" and "b" that keep all its other fields.
                String nameString = resultItem.getName();

                // one item per non-empty line
                String[] names = nameString.split("\\n");
                ArrayList<ShoppingItem> itemList = new ArrayList<>();

                for (int i=0; i<names.length; i++) {

                    String name = names[i].trim();
                    if (!name.isEmpty()) {
                        ShoppingItem item = new ShoppingItem(resultItem);
                        item.setName(name);
                        // skip duplicates
                        if (itemList.indexOf(item) == -1) {
                            itemList.add(item);
                        }
                    }
                }
                // All collected items are added in a single call, followed by one maybeRefresh.
                getAdapter().addItems(itemList);
                maybeRefresh();
                break;
            }

            // These three codes go to handleAddResult with null as the success callback.
            case 7002:
            case 8002:
            case 9002:
            {
                handleAddResult(resultCode, data, null);
                break;
            }
        }
    }

    /**
     * Reads the selection from the intent in the form each add flow uses, then passes it with
     * successCallback to the matching ListPage method. For 7002 that form is an integer list, for
     * 8002 an integer-to-integer map, and for 9002 a set of generator settings. Other codes are
     * ignored.
     */
    public void handleAddResult(int resultCode, Intent data, Callback successCallback) {
        switch (resultCode) {
            case 7002: {
                ArrayList<Integer> selected = ItemIntents.readSelection(data, ItemFlow.ADDING_FROM_TEMPLATE_TO_LIST);
                getAdapter().addListsByIds(selected, successCallback);
                break;
            }
            case 8002: {
                HashMap<Integer, Integer> selected = ItemIntents.readSelectionCounts(data, ItemFlow.ADDING_FROM_CATALOG_TO_LIST);
                getAdapter().matchAndAddItems(selected, successCallback);
                break;
            }
            case 9002: {
                // read the generator settings and add the generated items
                String categories = data.getStringExtra("listGeneratorDestination");
                // Missing extras fall back to a length of 1 and to false for both flags;
                // getIntegerArrayListExtra returns null when the tags are missing, and that null
                // is passed on as is.
                int number = data.getIntExtra("listGeneratorLength", 1);
                boolean randomAmount = data.getBooleanExtra("listGeneratorAmountSetting", false);
                boolean process = data.getBooleanExtra("listGeneratorLaundry", false);
                ArrayList<Integer> tags = data.getIntegerArrayListExtra("listGeneratorTags");
                getAdapter().addCatalogItems(categories, number, randomAmount, process, tags, successCallback);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each handled id calls one helper, and afterwards the item always goes to the parent as well,
     * so the return value is always the parent's.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_add: {
            showAddItemMenu(activity.findViewById(R.id.menu_add));
            break;
        }

        case R.id.menu_display_settings: {
            showShareDialog();
            break;
        }
        case R.id.menu_clear: {
            showCopyDialog();
            break;
        }
        case R.id.menu_select_all: {
            enableSelection();
            break;
        }
        case R.id.menu_deselect_all: {
            disableSelection();
            break;
        }
        case R.id.menu_share_list: {
            showListSettings();
            break;
        }


        case R.id.menu_edit: {
            openListView();
            break;
        }

        case R.id.menu_copy: {
            showCopyListDialog();
            break;
        }

        case R.id.menu_copy_as_template: {
            showCopyAsDialog();
            break;
        }
        case R.id.menu_copy_as_list: {
            showCopyAsMenu();
            break;
        }

        case android.R.id.home: {
            // Home closes the hosting activity instead of going back through the fragment stack.
            getActivity().finish();
            break;
        }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always recreates all items, unlike refreshList, which recreates only through maybeRefresh.
     */
    public void reloadList() {
        getAdapter().refreshData(ItemDataSource.RefreshMode.RECREATE);
    }

    @Override
    public void onActionItemClicked(final ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {

        case R.id.action_menu_select_all: {
            checkAll();
            break;
        }


        case R.id.action_menu_create_template: {

            // The action mode ends only inside the callback, after createTemplate has run with the
            // name that was entered.
            ItemCallback action = new ItemCallback() {
                @Override
                public void onItem(EditableItem item) {
                    getAdapter().saveAsTemplate(item.getName());
                    mode.finish();
                }
            };
            listHelper.showSaveTemplateDialog(action);
            break;
        }


        case R.id.action_menu_add_to_catalog: {
            ItemCallback action = new ItemCallback() {
                @Override
                public void onItem(EditableItem item) {
                    // The dialog's choice arrives as the item's name. parseBoolean yields true
                    // only for "true" in any letter case, so any other text, null included, gives
                    // false.
                    final boolean isAdding = Boolean.parseBoolean(item.getName());
                    // The selection is read before mode.finish() below, because finishing the mode
                    // clears it.
                    final List selectedItems = getAdapter().getItems();

                    BackgroundTaskRunner.TaskListener taskListener = new BackgroundTaskRunner.TaskListener() {
                        @Override
                        public void onStart() {
                            CatalogManager catalogManager = CatalogManager.getInstance();
                            catalogManager.addItems(selectedItems, isAdding);
                        }
                        @Override
                        public void onFinish() {
                            ((ItemListener) host).onRefresh();
                            ViewUtils.showToast(App.getAppContext(), ActionMessages.addedToCatalogInfo);
                        }
                    };
                    // The background task is started and the mode is finished right away, without
                    // waiting for onFinish.
                    BackgroundTaskRunner.runInBackground(getActivity(), taskListener, getString(R.string.progress_dialog_msg_adding_items));

                    // clear selection and hide the action menu
                    mode.finish();

                }
            };
            ListActionHelper.showAddToCatalogDialog(action, (AppCompatActivity) getActivity(), SelectionMode.MULTI);
            break;
        }

        // move and copy are similar
        case R.id.action_menu_copy_to: {
            // open select list/template dialog
            showCopyOrMoveDialog(mode, MoveCopyMode.MULTIPLE_COPY);
            break;
        }

        case R.id.action_menu_move_to: {
            showCopyOrMoveDialog(mode, MoveCopyMode.MULTIPLE_MOVE);
            break;
        }
        case R.id.action_menu_edit: {
            handleEditAction(mode);
            break;
        }

        case R.id.action_menu_delete: {
            ListActionHelper.deleteItems(getActivity(), mode, getAdapter());
            break;
        }

        }

    }

    private void showCopyOrMoveDialog(final ActionMode mode, MoveCopyMode moveCopyMode) {
        listHelper.showCopyMoveDialog(getActivity(), mode, getAdapter(), moveCopyMode, isTemplate(), -1);
    }

    public boolean isTemplate() {
        return getListInfo().isSelected();
    }

    @Override
    public void addItem(BaseItem item) {
        openItemEditor(item);
    }

    /**
     * Only sets the flag; the reload itself waits for the next onResume.
     */
    public void markForRefresh() {
        needsRefresh = true;
    }

    /**
     * Always tells the parent the refresh is complete; the maybeRefresh call follows only when
     * recreate is true, which every caller here passes.
     */
    private void refreshList(boolean recreate) {
        super.onRefreshComplete();
        if (recreate) {
            maybeRefresh();
        }
    }
}
