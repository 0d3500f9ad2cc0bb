/*
 * Shows list dialogs through DialogHelper and wires each one to an ItemCallback that acts once the
 * user confirms: reloading the selection, closing the ActionMode or updating the header. The
 * instance methods use the activity and DataProvider given to the constructor. The static methods
 * take the activity and ActionMode as arguments and cast the activity to AppCompatActivity.
 */
package com.braverel.shopteo.modules.list;

import android.app.Activity;
import android.view.ActionMode;
import android.support.v7.app.AppCompatActivity;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ItemsProvider;
import com.braverel.shopteo.definitions.classes.ConfirmDialog;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.classes.BaseItemList;
import com.braverel.shopteo.modules.list.classes.ListHeaderView;
import com.braverel.shopteo.modules.list.dialog.AddToCatalogDialog;
import com.braverel.shopteo.modules.list.dialog.ChangeAmountDialog;
import com.braverel.shopteo.modules.list.dialog.ChangePriceDialog;
import com.braverel.shopteo.modules.list.dialog.CopyMoveDialogHelper;
import com.braverel.shopteo.modules.list.dialog.SaveTemplateDialog;
import com.braverel.shopteo.modules.dialogs.DeleteListItemsDialog;
import com.braverel.shopteo.utils.BackgroundTaskRunner;

/**
 * Holds commonly used list actions and their dialogs
 */
public class ListActionHelper {
    /**
     * Hosts every dialog shown by the instance methods.
     */
    private AppCompatActivity activity;

    /**
     * Source of the current adapter, read on each getCurrentList call.
     */
    private DataProvider dataProvider;

    public ListActionHelper(AppCompatActivity activity, DataProvider provider) {
        this.activity = activity;
        this.dataProvider = provider;
    }

    public BaseItemList getCurrentList() {
        // Needs the adapter to be a BaseItemList; showChangeAmountDialog further needs it to be a
        // ListPage.
        return (BaseItemList) dataProvider.getAdapter();
    }

    /**
     * Shows a delete confirmation for the selected items. The dialog gets the selection count, and
     * on confirm the selection host reloads before the action mode is closed.
     */
    public static void deleteItems(final Activity activity, final ActionMode mode, final ItemsProvider selectionHost) {
        final ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                selectionHost.reload();
                mode.finish();
            }
        };

        final DeleteListItemsDialog dialog = new DeleteListItemsDialog();
        dialog.setCallback(callback);
        dialog.setCount(selectionHost.getItems().size());
        DialogHelper.getInstance().showDialog(dialog, (AppCompatActivity) activity);
    }

    /**
     * CopyMoveDialogHelper builds the whole copy or move dialog from the mode, the target listId
     * and the jumpTo flag; this method only shows that dialog.
     */
    public static void showCopyMoveDialog(final Activity activity, final ActionMode actionMode, final BaseItemList dataSource,
                                          final ListActions.MoveCopyMode mode, final boolean jumpTo, final int listId) {
        final CopyMoveDialogHelper helper = new CopyMoveDialogHelper(activity, dataSource, actionMode, mode, listId, jumpTo);
        DialogHelper.getInstance().showDialog(helper.getDialog(), (AppCompatActivity) activity);
    }

    public void showSaveTemplateDialog(ItemCallback callback) {
        final SaveTemplateDialog dialog = new SaveTemplateDialog();
        dialog.setCallback(callback);

        DialogHelper.getInstance().showDialog(dialog, activity);
    }

    public static void showAddToCatalogDialog(ItemCallback callback, AppCompatActivity activity, CategoryIcons.SelectionMode mode) {
        final AddToCatalogDialog dialog = new AddToCatalogDialog();
        dialog.setCallback(callback);
        dialog.setMode(mode);

        DialogHelper.getInstance().showDialog(dialog, activity);
    }

    /**
     * Picks a confirmation text for WHOLE_LIST or ALL_LISTS; any other mode leaves the message
     * null.
     */
    public static void showSyncDialog(ItemCallback callback, AppCompatActivity activity, CategoryIcons.SelectionMode mode) {
        final ConfirmDialog dialog = new ConfirmDialog();
        String message = null;

        if (mode.equals(CategoryIcons.SelectionMode.WHOLE_LIST)) {
            message = activity.getString(R.string.list_page_dialog_sync_with_catalog_message);
        } else if (mode.equals(CategoryIcons.SelectionMode.ALL_LISTS)) {
            message = activity.getString(R.string.catalog_page_dialog_synchronization_message);
        }

        dialog.setMessage(message);
        dialog.setCallback(callback);

        DialogHelper.getInstance().showDialog(dialog, activity);
    }

    /**
     * Displays dialog to change amount
     * @param actionMode
     */
    public void showChangeAmountDialog(final ActionMode actionMode) {
        // Closes the action mode whenever the dialog's callback fires, whatever item it passes.
        final ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                actionMode.finish();
            }
        };

        final ChangeAmountDialog dialog = new ChangeAmountDialog();
        dialog.setCallback(callback);
        dialog.setListPage((ListPage) getCurrentList());
        DialogHelper.getInstance().showDialog(dialog, activity);
    }

    /**
     * Displays dialog to change price
     * @param activity
     * @param actionMode
     * @param header
     * @param resultListener
     */
    public static void showChangePriceDialog(final Activity activity, final ActionMode actionMode, final ListHeaderView header, final BackgroundTaskRunner.ResultListener resultListener) {
        // A null item skips the header update and the listener, but the action mode is closed in
        // both cases. With an item priced 2.5, header.setTextSize receives 2.5, and
        // resultListener, if given, gets onResult(null).
        final ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                if (item != null) {
                    // The item must be a ShoppingItem for this cast to succeed.
                    final float price = ((ShoppingItem) item).getPrice();
                    header.setTextSize(price);
                    if (resultListener != null) {
                        resultListener.onResult(null);
                    }
                }
                // always finish action mode
                actionMode.finish();
            }
        };

        final ChangePriceDialog dialog = new ChangePriceDialog();
        dialog.setCallback(callback);
        DialogHelper.getInstance().showDialog(dialog, (AppCompatActivity) activity);
    }
}
