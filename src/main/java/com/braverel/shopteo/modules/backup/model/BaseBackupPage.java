/*
 * Abstract activity that shows export, import and delete buttons on the backup layout and leaves
 * the actual export and import to subclasses. Export calls onExported after the info dialog is
 * confirmed. Import lists the store's display names and passes the chosen backup's id to
 * importFile. Delete removes the chosen files directly on the UI thread. No permission or mount
 * checks happen here, so subclasses or callers must make sure storage is usable.
 */
package com.braverel.shopteo.modules.backup.model;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.definitions.classes.ConfirmDialog;
import com.braverel.shopteo.modules.backup.BackupArchiver;
import com.braverel.shopteo.modules.backup.dialogs.BackupDialogs;
import com.braverel.shopteo.modules.dialogs.DeleteCallbackDialog;
import com.braverel.shopteo.modules.backup.dialogs.DeleteSelectionDialog;
import com.braverel.shopteo.modules.backup.dialogs.ExportInfoDialog;
import com.braverel.shopteo.modules.backup.dialogs.ItemListDialog;
import com.braverel.shopteo.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseBackupPage extends BaseDrawerActivity
{
    private Button btnExport;
    private Button btnImport;
    private Button btnDelete;

    /**
     * Set in the constructor, as in BackupPage; runImport and runDelete read them.
     */
    private Context context;
    private BaseBackup store;
    private BackupManager manager;

    /**
     * The manager is created first because the store is built around it.
     */
    public BaseBackupPage()
    {
        context = this;
        manager = new BackupManager(BackupManager.StorageKind.EXTERNAL,
                BackupManager.BackupLocation.LOCAL);
        store = new BackupArchiver(manager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.backup_page);
        bindButtons();
    }

    private void bindButtons()
    {
        btnExport = (Button) findViewById(R.id.backup_page_btn_export);
        btnImport = (Button) findViewById(R.id.backup_page_btn_import);
        btnDelete = (Button) findViewById(R.id.backup_page_btn_delete);

        btnExport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                runExport();
            }
        });

        btnImport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                runImport();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                runDelete();
            }
        });
    }

    /**
     * No work is done here. The subclass's onExported runs only after the user confirms the info
     * dialog, which is dismissed first.
     */
    private void runExport()
    {
        final ExportInfoDialog exportInfoDialog = new ExportInfoDialog();
        exportInfoDialog.setCallback(new ItemCallback() {
            @Override
            public void onItem(EditableItem entity) {
                exportInfoDialog.dismiss();
                onExported();
            }
        });
        DialogHelper.getInstance().showDialog(exportInfoDialog, this);
    }

    /**
     * Hook a subclass implements to perform the export itself.
     */
    protected abstract void onExported();

    /**
     * Reads the backup map fresh on each tap. After the user picks and confirms, importFile is
     * called with the matching id before the list dialog's dismiss call.
     */
    private void runImport()
    {
        final Map<String, String> backups = store.getFileNames();
        if(backups != null && backups.size() > 0) {
            List<String> items = new ArrayList<>(backups.keySet());
            final ItemListDialog dialog = BackupDialogs.createImportDialog(context, items);
            dialog.setListener(new ItemCallback() {
                @Override
                public void onItem(EditableItem entity) {
                    String backup = dialog.getSelectedText();
                    dialog.dismiss();
                    final String backupId = backups.get(backup);
                    ConfirmDialog confirm = new ConfirmDialog();
                    confirm.setMessage(getString(R.string.backup_page_dialog_import_info));
                    confirm.setCallback(new ItemCallback() {
                        @Override
                        public void onItem(EditableItem entity) {
                            importFile(backupId);
                            dialog.dismiss();
                        }
                    });
                    DialogHelper.getInstance().showDialog(confirm, (AppCompatActivity)context);
                }
            });
            DialogHelper.getInstance().showDialog(dialog, this);
        }
        else
        {
            ViewUtils.showAlertDialog(this,
                    getString(R.string.dialog_info_lack_of_backups));
        }
    }

    /**
     * Receives the backup id, not the display name; a subclass can build the file path with
     * BackupManager.backupPath.
     */
    protected abstract void importFile(String backupId);

    /**
     * After confirmation, each selected file is deleted synchronously on the UI thread and the
     * results are ignored. The selection dialog is dismissed only after every file has been tried.
     */
    private void runDelete()
    {
        final Map<String, String> backups = store.getFileNames();
        if(backups != null && backups.size() > 0)
        {
            List<String> items = new ArrayList<>(backups.keySet());
            final DeleteSelectionDialog dialog = BackupDialogs.createDeleteDialog(context, items);
            dialog.setListener(new ItemCallback() {
                @Override
                public void onItem(EditableItem entity) {
                    DeleteCallbackDialog confirm = new DeleteCallbackDialog();
                    confirm.setCallback2(new ItemCallback() {
                        @Override
                        public void onItem(EditableItem entity) {
                            List<String> deleteItems = dialog.getSelectedItems();
                            for(String item : deleteItems)
                            {
                                String backupId = backups.get(item);
                                String backupPath = manager.backupPath(backupId);
                                File backupFile = new File(backupPath);
                                backupFile.delete();
                            }
                            dialog.dismiss();
                        }
                    });
                    DialogHelper.getInstance().showDialog(confirm, (AppCompatActivity)context);
                }
            });
            DialogHelper.getInstance().showDialog(dialog, this);
        }
        else
        {
            ViewUtils.showAlertDialog(this,
                    getString(R.string.dialog_info_lack_of_backups));
        }
    }
}
