/*
 * Static factories that build the backup page's dialogs. Each one creates the dialog, sets a
 * localized title from the given context and hands over the names to show. The send and import
 * dialogs show at most the first five names, while the delete dialog shows every name it is given.
 */
package com.braverel.shopteo.modules.backup.dialogs;

import android.content.Context;

import com.braverel.shopteo.R;

import java.util.List;

public class BackupDialogs {

    public static DeleteSelectionDialog createDeleteDialog(Context context, List<String> items) {
        DeleteSelectionDialog deleteDialog = new DeleteSelectionDialog();
        deleteDialog.setTitle(context.getString(R.string.common_name_delete));
        deleteDialog.setItems(items);
        return deleteDialog;
    }

    public static ItemListDialog createSendDialog(Context context, List<String> files) {
        ItemListDialog sendDialog = new ItemListDialog();
        sendDialog.setTitle(context.getString(R.string.common_name_send));
        // For seven names this keeps indices 0 to 4. Lists of five or fewer pass through
        // unchanged.
        if (files.size() > 5) {
            files = files.subList(0, 5);
        }
        sendDialog.setItems(files);
        return sendDialog;
    }

    public static ItemListDialog createImportDialog(Context context, List<String> files) {
        ItemListDialog importDialog = new ItemListDialog();
        importDialog.setTitle(context.getString(R.string.common_dialog_import));
        if (files.size() > 5) {
            files = files.subList(0, 5);
        }
        importDialog.setItems(files);
        return importDialog;
    }
}
