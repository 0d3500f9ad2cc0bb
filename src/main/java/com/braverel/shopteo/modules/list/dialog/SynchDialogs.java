/*
 * Builds the dialog that picks a sync direction between a list and the catalog, then opens a
 * follow-up dialog for the chosen direction. Each follow-up gets a callback that runs a background
 * task, either setting catalog item flags or clearing the list, and on finish notifies the
 * optional result listener and shows a toast. A listId of -1 selects the ALL_LISTS mode and any
 * other id selects WHOLE_LIST.
 */
package com.braverel.shopteo.modules.list.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.CategoryIcons.SelectionMode;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.modules.catalog.CatalogManager;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.list.ListActionHelper;
import com.braverel.shopteo.modules.list.ListManager;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SynchDialogs {

    /**
     * Set only while a selection builds the nested callbacks, which keep their own
     * reference to start tasks and read strings; cleared right after.
     */
    private static Context appContext;

    public static SynchDirectionDialog createSyncDialog(final Context context, final int listId, final BackgroundTaskRunner.ResultListener syncListResult,
                                                                     final BackgroundTaskRunner.ResultListener addToCatalogResult) {
        // The chosen text is compared against these same strings later, so the two option texts
        // must stay distinct.
        String listToCatalog = context.getString(R.string.add_travel_page_dialog__synch_direction__list_to_catalog);
        String catalogToList = context.getString(R.string.add_travel_page_dialog__synch_direction__catalog_to_list);

        List<String> options = new ArrayList<>();
        options.add(listToCatalog);
        options.add(catalogToList);

        final SynchDirectionDialog dialog = new SynchDirectionDialog();
        dialog.setOptions(options);
        dialog.setCallback(new ItemCallback() {
            @Override
            public void onItem(EditableItem selectedItem) {
                dialog.dismiss();
                String value = dialog.getSelectedText();
                SelectionMode mode = listId == -1 ? SelectionMode.ALL_LISTS : SelectionMode.WHOLE_LIST;
                // The context sits in the static field just long enough for the callback factories
                // below to capture it, and is cleared once they have run.
                appContext = context;
                if (value.equals(listToCatalog)) {
                    ListActionHelper.showAddToCatalogDialog(createAddToCatalogCallback(listId, addToCatalogResult), (AppCompatActivity)context, mode);
                } else if (value.equals(catalogToList)) {
                    ListActionHelper.showSyncDialog(createSyncCallback(listId, mode, syncListResult), (AppCompatActivity)context, mode);
                }
                appContext = null;
            }
        });
        return dialog;
    }

    private static ItemCallback createAddToCatalogCallback(final int listId, final BackgroundTaskRunner.ResultListener resultListener){
        // Read from the static field, so this factory only gets a context while createSyncDialog's
        // selection handler has set it.
        final Context context = appContext;
        ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem selectedItem) {
                String value = selectedItem.getName();
                // Only the text "true", in any letter case, gives a merge; any other name, null
                // included, gives false.
                final boolean merge = Boolean.parseBoolean(value);
                String msg = context.getString(R.string.progress_dialog_msg_adding_items);
                BackgroundTaskRunner.TaskListener addTask = new BackgroundTaskRunner.TaskListener(){
                    @Override
                    public void onStart() {
                        CatalogManager manager = CatalogManager.getInstance();
                        // Sets the catalog item flag for the list id, -1 standing for all lists,
                        // with the merge choice.
                        manager.setItemFlag(listId, merge);
                    }

                    @Override
                    public void onFinish() {
                        // The listener is optional; the toast is shown whether or not one was
                        // given.
                        if(resultListener != null)
                            resultListener.onResult(null);
                        ViewUtils.showToast(App.getAppContext(), ActionMessages.addedToCatalogInfo);
                    }
                };
                BackgroundTaskRunner.runInBackground(context, addTask, msg);

            }
        };
        return callback;
    }

    private static ItemCallback createSyncCallback(final int listId, final SelectionMode mode, final BackgroundTaskRunner.ResultListener resultListener){
        final Context context = appContext;
        ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem selectedItem) {
                String msg = context.getString(R.string.progress_dialog_msg_synchronizing);
                BackgroundTaskRunner.TaskListener syncTask = new BackgroundTaskRunner.TaskListener(){
                    @Override
                    public void onStart() {
                        // Catalog-to-list sync refreshes the items of the list with the given id (-1
                        // for all lists) from the catalog in the background; the selected item is
                        // ignored.
                        ListManager.clearList(listId);
                    }

                    @Override
                    public void onFinish() {
                        if(resultListener != null)
                            resultListener.onResult(null);
                        // The mode is derived from the list id, so it is always one of these two
                        // and the message is never null here.
                        String message = null;
                        if(mode.equals(SelectionMode.WHOLE_LIST)) {
                            message = ActionMessages.listSyncedWithCatalogInfo;
                        } else if(mode.equals(SelectionMode.ALL_LISTS)) {
                            message = ActionMessages.listsSyncedWithCatalogInfo;
                        }
                        ViewUtils.showToast(App.getAppContext(), message);
                    }
                };
                BackgroundTaskRunner.runInBackground(context, syncTask, msg);
            }
        };
        return callback;
    }
}
