/*
 * Base fragment for one list, identified by listId. It registers with its host on attach and on
 * each resume, and stores the list as the active one. It loads a ListEntry through ListFactory
 * whose isSelected flag switches between template and ordinary list behaviour: the layout, which
 * editor opens and where copies go. Results from edit pages are dispatched by result code to title
 * updates, reloads or finishing the activity. Copy, copy-as and delete-all actions open dialogs
 * through DialogHelper, and the callbacks of those dialogs, CopyListCallback and CopyAsCallback,
 * read the list back through getListInfo.
 */
package com.braverel.shopteo.modules.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braverel.shopteo.App;
import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.DynamicListView;
import com.braverel.shopteo.controls.ListDataCallback;
import com.braverel.shopteo.controls.QuickAddCallback;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.database.PrefKeys;
import com.braverel.shopteo.definitions.callbacks.AddItemListener;
import com.braverel.shopteo.definitions.callbacks.CategorySelectListener;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListPageHost;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.modules.TravelIntents;
import com.braverel.shopteo.modules.list.classes.BaseItemList;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.EditModeListener;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.list.classes.ItemListener;
import com.braverel.shopteo.modules.list.classes.LabeledItem;
import com.braverel.shopteo.modules.list.classes.ListDataCallbacks;
import com.braverel.shopteo.modules.list.dialog.ListNameEditPage;
import com.braverel.shopteo.modules.list.dialog.ItemSearchDialog;
import com.braverel.shopteo.modules.masterList.ListEditData;
import com.braverel.shopteo.modules.masterList.MasterListPresenter;
import com.braverel.shopteo.modules.settings.main.FilterPreferences;
import com.braverel.shopteo.modules.templates.TemplateRepository;
import com.braverel.shopteo.modules.dialogs.DeleteAllItemsDialog;

/**
 * Fragment that displays list of items
 */
public abstract class BaseListFragment extends com.braverel.shopteo.modules.list.classes.BaseListFragment implements ListPageHost,
        AddItemListener, ListDataCallbacks {
    protected String pageTitle2;
    /**
     * Loaded by initViews or lazily by getListInfo. onResume, getLayoutResId and the dialog
     * methods use it without a null check, so it must be loaded before they run.
     */
    protected ListEntry listInfo;
    /**
     * Set on attach. insertItem and refresh notify it only when it implements
     * CategorySelectListener.
     */
    protected Fragment parentFragment;
    protected Activity activity;

    /**
     * May be null; onActivityResult checks it before clearing its suggestion.
     */
    protected QuickAddCallback reloadHandler;
    protected ListActionHelper listHelper;

    protected abstract ListDataCallback createDragHandler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);

        // Uses the activity captured in onAttach, which the fragment lifecycle calls before
        // onCreateView.
        listHelper = new ListActionHelper((AppCompatActivity) activity, this);

        // Only a DynamicListView gets the display items and the drag handler. The cast of
        // dataSource to BaseItemList requires every data source paired with that view to be one.
        if (listView instanceof DynamicListView) {
            ((DynamicListView) listView).setListItems(((BaseItemList) dataSource).getDisplayItems());
            ((DynamicListView) listView).setDragHandler(createDragHandler());
        }

        return fragmentView;
    }

    @Override
    protected void initViews() {
        listInfo = loadListInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true);

        activity = (Activity) context;
        parentFragment = getParentFragment();

        host.onAttach(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host binds its quick adder and add button to this list at every resume.
        host.onListResumed(this);

        // update active list id
        final int activeTravelId = Navigator.getInstance().getActiveListId();
        final boolean isDefaultTemplate = listInfo.isSelected();
        // The active list is replaced only for a positive id that differs from the current one and
        // is not a template. For example, listId 7 with active id 3 stores "7" under
        // ACTIVE_TRAVEL_ID_KEY and updates Navigator, while listId 0, listId 3 or any template
        // leaves both unchanged.
        if (listId > 0 && listId != activeTravelId && !isDefaultTemplate) {
            final String listIdString = Integer.toString(listId);
            DataAccess.getInstance().getDataCache().updateSetting(PrefKeys.ACTIVE_TRAVEL_ID_KEY, listIdString);
            Navigator.getInstance().setActiveListId(listId);
        }
    }

    @Override
    protected int getLayoutResId() {
        // Templates and ordinary lists use different layouts, chosen from the loaded ListEntry.
        return listInfo.isSelected() ? R.layout.template_fragment_dynamic : R.layout.list_fragment_dynamic;
    }

    @Override
    public void onActivityResult(int code, int resultCode, Intent intent) {
        // The switch is on resultCode, not on the request code, so the same result code from any
        // launched page is handled the same way. 15 only updates the title and list data, 16 does
        // that and then reloads, and 1002 just reloads. 19 passes the result up and closes the
        // activity, and 23 sorts and regroups without recreating the data.
        switch (resultCode) {
            case 15:
                handleResult(intent);
                break;
            case 16:
                handleResult(intent);
                // falls through to reload
            case 1002:
                getListController().refreshData(ItemDataSource.RefreshMode.RECREATE);
                if (reloadHandler != null) {
                    reloadHandler.clearSuggestion();
                }
                break;
            case 19:
                // Forwards the same code and intent to whoever started this activity; CopyListTask
                // sets code 19 after a successful copy.
                activity.setResult(resultCode, intent);
                activity.finish();
                break;
            case 23:
                getListController().refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
                break;
            default:
                break;
        }
    }

    @Override
    public abstract QuickAddCallback getControl();

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    public ListEntry getListInfo() {
        // Lazy load, so callers such as CopyAsTask and CopyListTask get a ListEntry even when
        // initViews has not filled the field yet.
        if (listInfo == null) {
            listInfo = loadListInfo();
        }

        return listInfo;
    }

    public String getTitle() {
        return pageTitle2;
    }

    private ListEntry loadListInfo() {
        // Reads the list from storage on each call; ListFactory needs listId to match an existing
        // list.
        return ListFactory.loadList(listId);
    }

    /**
     * Both selection toggles need dataSource to implement EditModeListener, or the cast throws
     * ClassCastException.
     */
    protected void enableSelection() {
        ((EditModeListener) dataSource).setEditMode(true);
    }

    protected void disableSelection() {
        ((EditModeListener) dataSource).setEditMode(false);
    }

    @Override
    public void onActionModeFinished() {

    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    /**
     * Scrolls to the given position when item expanding is enabled
     *
     * @param position
     */
    @Override
    public void removeItem(int position) {
        // Removes nothing: it only moves the list selection to position, and only when the
        // follow-add-position preference is on.
        if (getPreferences().isFollowAddPosition()) {
            listView.setSelection(position);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public void setActionBarTitle(String newTitle) {
        // Needs the hosting activity to be a BaseDrawerActivity.
        BaseDrawerActivity drawerActivity = (BaseDrawerActivity) getActivity();
        drawerActivity.setPageTitle(newTitle);
    }

    @Override
    public void clearItems() {
        host.onRefresh();
    }

    @Override
    public ListDataCallbacks getListItem() {
        return this;
    }

    @Override
    public void insertItem(EditableItem item, int position) {
        // Steps run in this order: the list scrolls and the action mode closes, then the activity
        // hears about the change, then a CategorySelectListener parent hears about it, and
        // maybeRefresh runs last. The activity must implement ItemListener, and the parent branch
        // needs item to be a LabeledItem.
        removeItem(position);
        clearActionMode();

        // notify listener that data has changed
        ItemListener listener = (ItemListener) activity;
        listener.onItemChanged(item);

        // refresh category data
        if (parentFragment != null && parentFragment instanceof CategorySelectListener) {
            final LabeledItem labeledItem = (LabeledItem) item;
            ((CategorySelectListener) parentFragment).onChanged(labeledItem);
        }

        maybeRefresh();
    }

    public void onRefreshComplete() {

    }

    /**
     * Refreshes list
     */
    @Override
    public void refresh() {
        // Recreates the data first, then tells a CategorySelectListener parent that the changes
        // are done.
        getListController().refreshData(ItemDataSource.RefreshMode.RECREATE);
        if (parentFragment != null && parentFragment instanceof CategorySelectListener) {
            ((CategorySelectListener) parentFragment).onChangesDone();
        }
    }

    /**
     * Needs host to implement ItemListener.
     */
    protected void refreshAfterAction() {
        ((ItemListener) host).onRefresh();
    }

    protected void maybeRefresh() {
        // refresh only when sorting/filtering is active or all items are shown
        final FilterPreferences preferences = App.getSettingsManager().getFilterPrefs();

        // A refresh runs when any sort or filter is enabled or when all items are shown. With
        // neither, the list stays as it is.
        if (preferences.isSortFilterEnabled(FilterPreferences.FilterType.ANY) || preferences.isShowingAll()) {
            refreshAfterAction();
        }
    }

    protected void showShareDialog() {
        // Opens the list settings page through Navigator; no share dialog is built here.
        Navigator.getInstance().openListSettings(activity);
    }

    protected void openListView() {
        // Templates open the template editor and ordinary lists open the shopping-list editor,
        // both by the list's id.
        if (listInfo.isSelected()) {
            openLocalList();
        } else {
            openRemoteList();
        }
    }

    protected void showCopyDialog() {
        // Shows a delete-all confirmation. When its callback fires, the whole data source is
        // cleared and the item passed in is ignored.
        final ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                dataSource.clear();
            }
        };

        final DeleteAllItemsDialog dialog = new DeleteAllItemsDialog();
        dialog.setCallback(callback);
        DialogHelper.getInstance().showDialog(dialog, (AppCompatActivity) getActivity());
    }

    protected void showCopyListDialog() {
        showCopyListPicker();
    }

    protected void showCopyAsDialog() {
        showCopyAsPicker();
    }

    protected void showCopyAsMenu() {
        showCopyAsPicker();
    }

    private void showCopyListPicker() {
        ItemCallback callback = new CopyListCallback(this, activity);

        ItemSearchDialog searchDialog = new ItemSearchDialog();
        searchDialog.setCallback(callback);
        // The search dialog is given the template callbacks as its copy target for templates and
        // the shared master-list store otherwise.
        if (listInfo.isSelected()) {
            searchDialog.setCopyTarget(TemplateRepository.getCallbacks());
        } else {
            searchDialog.setCopyTarget(MasterListPresenter.getSharedStore());
        }

        DialogHelper.getInstance().showDialog(searchDialog, (AppCompatActivity) activity);
    }

    private void showCopyAsPicker() {
        final boolean isDefaultTemplate = listInfo.isSelected();
        BaseItem data = null;
        String mode = null;
        String message = null;
        ItemFilter filter;

        // The copy is made as the opposite kind. A template (isSelected true) gives asTemplate
        // false and a ListEditData, and an ordinary list gives asTemplate true and a plain
        // BaseItem.
        final boolean asTemplate = !isDefaultTemplate;

        if (listInfo.isSelected()) {
            mode = getString(R.string.common_name_copy_as_list);
            message = getString(R.string.ACTION_INFO_COPY_AS_LIST_SUCCES);
            filter = MasterListPresenter.getSharedStore();
            data = new ListEditData();
        } else {
            mode = getString(R.string.common_name_copy_as_template);
            message = getString(R.string.ACTION_INFO_COPY_AS_TEMPLATE_SUCCES);
            filter = TemplateRepository.getCallbacks();
            data = new BaseItem();
        }

        // CopyAsTask shows the success message chosen above only when the copy returns a positive
        // id.
        final CopyAsCallback copyCallback = new CopyAsCallback(this, asTemplate, activity, message);

        ListNameEditPage dialog = new ListNameEditPage();
        dialog.setTitle(mode);
        dialog.setList(data);
        dialog.setCallback(copyCallback);
        dialog.setCopyTarget(filter);

        DialogHelper.getInstance().showDialog(dialog, (AppCompatActivity) activity);
    }

    protected void showListSettings() {
        // Needs the list controller to be a BaseItemList.
        new ListShareHelper((AppCompatActivity) activity, (BaseItemList) getListController()).share();
    }

    private void handleResult(Intent data) {
        // A result intent carries the edited list: its name becomes the title and it replaces the
        // stored master list. Without an intent the data is just recreated.
        if (data != null) {
            // update title and stored list data
            ListEditData travel = TravelIntents.readTravel(data);
            setActionBarTitle(travel.getName());

            listInfo.setMasterList(travel);
        } else {
            dataSource.refreshData(ItemDataSource.RefreshMode.RECREATE);
        }
    }

    private void openRemoteList() {
        final int id = listInfo.getId();
        Navigator.getInstance().openEditShopList(activity, id);
    }

    private void openLocalList() {
        final int id = listInfo.getId();
        Navigator.getInstance().openEditTemplate(activity, id);
    }
}
