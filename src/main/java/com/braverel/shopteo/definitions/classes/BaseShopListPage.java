/*
 * Shop-list page that builds on BaseListPage with sharing, copying a list as a template or as a
 * new list, feedback and rating. It fills most of the base's abstract hooks: sorting, adding and
 * editing go to three new abstract methods, while copy, delete and share are handled here. Each
 * copy opens a dialog first, and the dialog's callback then hands the database work to
 * BackgroundTaskRunner with a progress message. List ids for sharing and copying are read from the
 * row's description id.
 */
package com.braverel.shopteo.definitions.classes;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ItemListener;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.common.CategoryIcons.FeedbackType;
import com.braverel.shopteo.modules.list.ListEntry;
import com.braverel.shopteo.modules.list.ListFactory;
import com.braverel.shopteo.modules.list.ListManager;
import com.braverel.shopteo.modules.list.ListPage;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.list.ListShareHelper;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.list.dialog.ItemSearchDialog;
import com.braverel.shopteo.modules.list.dialog.ListNameEditPage;
import com.braverel.shopteo.modules.masterList.ListEditData;
import com.braverel.shopteo.modules.masterList.MasterListPresenter;
import com.braverel.shopteo.modules.templates.TemplateRepository;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;

public abstract class BaseShopListPage extends BaseListPage implements ItemListener {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 19 is handled. Its listId extra opens that list when positive and
        // otherwise shows the duplicate-list error.
        switch (resultCode) {
            case 19:
                // -1 is the default when the extra is absent, so a missing id also ends in the
                // error branch.
                int listId = data.getIntExtra("listId", -1);

                if(listId > 0) {
                    Navigator.getInstance().openFragmentList(this, listId);
                } else {
                    ViewUtils.showAlertDialog(this, getString(R.string.error_duplicate_list_problem));
                }
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handles the share and copy-as entries itself and repeats the copy, delete and edit cases
        // of the base class. Any other id goes up to BaseListPage.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        boolean result;

        switch(item.getItemId()) {
            case R.id.context_menu_share:
                shareItem(info.position);
                result = true;
                break;

            case R.id.context_menu_copy_as_template:
                copyAsTemplate(info.position);
                result = true;
                break;

            case R.id.context_menu_copy_as_list:
                copyAsList(info.position);
                result = true;
                break;

            case R.id.context_menu_copy:
                onCopyRequested(info.position);
                result = true;
                break;

            case R.id.context_menu_delete:
                onDeleteRequested(info.position);
                result = true;
                break;

            case R.id.context_menu_edit:
                onEditRequested(info.position);
                result = true;
                break;

            default:
                result = super.onContextItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_sorting_type:
                onSortRequested();
                break;

            case R.id.menu_send_feedback:
                sendFeedback();
                break;

            case R.id.menu_rate_app:
                // As the last case this needs no break. Every id, matched or not, returns true.
                rateApp();
        }

        return true;
    }

    @Override
    protected void onSortRequested() {
        showSortingDialog();
    }

    @Override
    protected void findTitleView() {
        // The add button in BaseListPage calls findTitleView, so add requests reach
        // onAddItemRequested through here.
        onAddItemRequested();
    }

    protected void rateApp() {
        Navigator.getInstance().rateApp(this);
    }

    protected void sendFeedback() {
        Navigator.getInstance().openFeedbackPage(this, FeedbackType.LEAVE_FEEDBACK);
    }

    protected void shareItem(final int position) {
        showShareDialog(position);
    }

    protected void showShareDialog(int position) {
        ListPreferences preferences = new ListPreferences(this);

        // The row's description id is used as the list id when loading the list to share.
        int listId = dataSource.getItemAt(position).getDescriptionId();
        ListManager listReference = new ListManager(listId);
        ListEntry entry = ListFactory.loadList(listId);
        // A ListPage is built around the loaded entry, preferences, reference and the list's name so
        // that ListShareHelper can share it.
        ListPage page = new ListPage(this, preferences, entry, null, listReference, null,
                DataAccess.getInstance().getNameById(listId));

        ListShareHelper shareHelper = new ListShareHelper(this, page);

        shareHelper.share();
    }

    protected void copyAsTemplate(final int position) {
        copyItemAs(position, true);
    }

    protected void copyAsList(final int position) {
        copyItemAs(position, false);
    }

    @Override
    protected void onDeleteRequested(final int position) {
        deleteItem(position);
    }

    @Override
    protected void onCopyRequested(final int position) {
        copyListItem(position);
    }

    @Override
    protected void onEditRequested(final int position) {
        editItem(position);
    }

    @Override
    public void onMenuButtonClick(int position, View view, ListItem item) {
        // Tapping a row opens the same context menu a long press would, anchored on the row's
        // view.
        listView.showContextMenuForChild(view);
    }

    protected void copyListItem(final int position) {
        // Kept for the anonymous callback, where this would refer to the callback.
        final BaseShopListPage activity = this;

        ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                BackgroundTaskRunner.TaskListener task = new BackgroundTaskRunner.TaskListener() {
                    @Override
                    public void onStart() {
                        // Copies the chosen item into the row at the captured position. The source
                        // is fetched again through syncNavigationState rather than from the
                        // dataSource field.
                        syncNavigationState().insertItem(position, item);
                    }

                    @Override
                    public void onFinish() {
                        // Rebuilds the list after the copy so the new content shows.
                        syncNavigationState().refreshData(ItemDataSource.RefreshMode.RECREATE);
                    }
                };

                String message = getString(R.string.progress_dialog_msg_copying_list);
                BackgroundTaskRunner.runInBackground(activity, task, message);
            }
        };

        ItemSearchDialog dialog = new ItemSearchDialog();
        dialog.setCallback(callback);
        // The search dialog is limited by the current source's item filter.
        dialog.setCopyTarget(dataSource.getGroup());
        DialogHelper.getInstance().showDialog(dialog, this);
    }

    protected void copyItemAs(final int position, final boolean asTemplate) {
        String name = null, doneMessage = null;
        ItemFilter filter = null;
        BaseItem item = null;

        // asTemplate picks the dialog title, success toast, name filter and item type. false gives
        // the copy-as-list strings, MasterListPresenter.getSharedStore and a ListEditData; true
        // gives the template strings, TemplateRepository.getCallbacks and a BaseItem.
        if (!asTemplate) {
            name = getString(R.string.common_name_copy_as_list);
            doneMessage = getString(R.string.ACTION_INFO_COPY_AS_LIST_SUCCES);
            filter = MasterListPresenter.getSharedStore();
            item = new ListEditData();
        } else {
            name = getString(R.string.common_name_copy_as_template);
            doneMessage = getString(R.string.ACTION_INFO_COPY_AS_TEMPLATE_SUCCES);
            filter = TemplateRepository.getCallbacks();
            item = new BaseItem();
        }

        // Copied to a final local so the anonymous task can read it.
        final String finalDoneMessage = doneMessage;
        final BaseShopListPage activity = this;

        ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                BackgroundTaskRunner.TaskListener task = new BackgroundTaskRunner.TaskListener() {
                    @Override
                    public void onStart() {
                        // The new name comes from the item returned by the name dialog, while
                        // listId is read from the row at the captured position.
                        String name = item.getName();
                        int listId = syncNavigationState().getItemAt(position).getDescriptionId();

                        // asTemplate is passed through, so one addNamedEntry call serves both menu
                        // entries.
                        DataAccess.getInstance().getDataCache().addNamedEntry(listId, name, asTemplate);
                    }

                    @Override
                    public void onFinish() {
                        // Shows the success text chosen by asTemplate once the copy finishes. The
                        // list itself is not reloaded here.
                        ViewUtils.showToast(activity, finalDoneMessage);
                    }
                };

                String message = getString(R.string.progress_dialog_msg_copying_list);
                BackgroundTaskRunner.runInBackground(activity, task, message);
            }
        };

        ListNameEditPage dialog = new ListNameEditPage();
        dialog.setTitle(name);
        dialog.setList(item);
        dialog.setCallback(callback);
        // The filter passed here is the one chosen by asTemplate, not the page's own data source
        // filter.
        dialog.setCopyTarget(filter);
        DialogHelper.getInstance().showDialog(dialog, this);
    }

    /*-------------------------------------------------------------------------
     *  Abstract Methods
     *-------------------------------------------------------------------------
     */
    protected abstract void editItem(int position);
    /**
     * Reached from the add button through findTitleView.
     */
    protected abstract void onAddItemRequested();
    /**
     * Called for the sorting menu entry through onSortRequested.
     */
    protected abstract void showSortingDialog();
}
