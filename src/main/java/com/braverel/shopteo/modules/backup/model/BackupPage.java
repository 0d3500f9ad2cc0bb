/*
 * Activity that lets the user export, import, send and delete local backups. Each button first
 * makes sure write-storage permission is held and external storage is mounted. The store, built by
 * createStore over the shared BackupManager, lists backups as a map from display name to id. Each
 * flow shows the names, maps the chosen name back to an id, and builds the file path from it.
 * Export, import and delete run in ProgressTask background tasks that report through dialogs.
 * Sending shares the file directly.
 */
package com.braverel.shopteo.modules.backup.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.BackupFeatures;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.definitions.classes.ProgressTask;
import com.braverel.shopteo.modules.backup.BackupArchiver;
import com.braverel.shopteo.modules.backup.dialogs.BackupDialogs;
import com.braverel.shopteo.modules.dialogs.DeleteCallbackDialog;
import com.braverel.shopteo.modules.backup.dialogs.DeleteSelectionDialog;
import com.braverel.shopteo.modules.backup.dialogs.ExportInfoDialog;
import com.braverel.shopteo.modules.backup.dialogs.ItemListDialog;
import com.braverel.shopteo.definitions.classes.ConfirmDialog;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BackupPage extends BaseDrawerActivity
{
    private Button btnExport;
    private Button btnImport;
    private Button btnSend;
    private Button btnDelete;

    private boolean permissionGranted = false;

    private ProgressTask progressTask = null;
    private Context context;
    private BaseBackup store;
    private BackupManager storage;

    /**
     * The storage manager must be assigned before createStore runs, because the store is built
     * around it; swapping these lines would give the store a null manager.
     */
    public BackupPage()
    {
        context = this;
        storage = new BackupManager(BackupManager.StorageKind.EXTERNAL,
                BackupManager.BackupLocation.LOCAL);
        store = createStore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.backup_page);
        bindButtons();

        checkStoragePermission();
    }

    /**
     * Below Android M the permission is granted at install time, so the flag is set straight away.
     * Otherwise a missing permission is requested, and the flag stays false until
     * onRequestPermissionsResult sets it.
     */
    private void checkStoragePermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!hasStoragePermission())
            {
                requestStoragePermission();
            }
            else
            {
                permissionGranted = true;
            }
        }
        else
        {
            permissionGranted = true;
        }
    }

    private boolean hasStoragePermission()
    {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission()
    {
        // This code must match case 1 in onRequestPermissionsResult, or the result is ignored and
        // the flag never becomes true.
        int requestCode = 1;
        ActivityCompat.requestPermissions(this,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults)
    {
        switch (requestCode)
        {
            case 1:

                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    //all fine
                    permissionGranted = true;
                }
                else
                {
                    permissionGranted = false;
                }
                break;
        }
    }

    private void bindButtons()
    {
        btnExport = (Button) findViewById(R.id.backup_page_btn_export);
        btnImport = (Button) findViewById(R.id.backup_page_btn_import);
        btnSend = (Button) findViewById(R.id.backup_page_btn_send);
        btnDelete = (Button) findViewById(R.id.backup_page_btn_delete);

        // While permission is missing, a tap only asks again and does not run the action, so the
        // user must tap once more after granting. The same applies to all four buttons.
        btnExport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!permissionGranted)
                {
                    checkStoragePermission();
                }
                else
                {
                    exportBackup();
                }
            }
        });

        btnImport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!permissionGranted)
                {
                    checkStoragePermission();
                }
                else
                {
                    importBackup();
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!permissionGranted)
                {
                    checkStoragePermission();
                }
                else
                {
                    sendBackup();
                }
            }
        });


        btnDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!permissionGranted)
                {
                    checkStoragePermission();
                }
                else
                {
                    deleteBackup();
                }
            }
        });
    }

    @Override
    protected int getDefaultItemId()
    {
        return 0;
    }

    @Override
    public String getPageTitle()
    {
        return getString(R.string.backup_page_title);
    }

    public boolean isToolbarVisible()
    {
        return true;
    }

    protected boolean isDrawerEnabled()
    {
        return true;
    }

    /**
     * Shows an alert and returns false when external storage is not mounted; every action checks
     * this first.
     */
    private boolean checkStorageMounted()
    {
        boolean ok = true;
        if (!storage.isExternalMounted())
        {
            ViewUtils.showAlertDialog(this,
                    getString(R.string.ACTION_INFO_EXPORT_SD_CARD_IS_NOT_MOUNTED));
            ok = false;
        }
        return ok;
    }

    /**
     * The export task starts only after the user confirms the info dialog.
     */
    private void exportBackup()
    {
        if (checkStorageMounted())
        {
            final ExportInfoDialog exportInfoDialog = new ExportInfoDialog();
            exportInfoDialog.setCallback(new ItemCallback()
            {
                @Override
                public void onItem(EditableItem entity)
                {
                    exportInfoDialog.dismiss();
                    runExportTask();
                }
            });

            DialogHelper.getInstance().showDialog(exportInfoDialog, this);
        }
    }

    /**
     * Backups are re-read from the store on each tap, so the list reflects files deleted or added
     * since the last action. The value passed to runImportTask is the id looked up from the chosen
     * display name.
     */
    private void importBackup()
    {
        if (checkStorageMounted())
        {
            final Map<String, String> backups = store.getFileNames();
            if(backups != null && backups.size() > 0)
            {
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
                                dialog.dismiss();
                                runImportTask(backupId);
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

    /**
     * Selection and confirmation are two dialogs. The selected names are read only when the
     * confirmation fires, and then handed over with the map to the delete task.
     */
    private void deleteBackup()
    {
        if (checkStorageMounted())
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
                                dialog.dismiss();
                                runDeleteTask(backups, deleteItems);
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

    /**
     * Sharing happens straight away with no progress task: the chosen name's id gives the file
     * path, and the display name goes along as the label.
     */
    private void sendBackup()
    {
        if (checkStorageMounted())
        {
            final Map<String, String> backups = store.getFileNames();
            if(backups != null && backups.size() > 0)
            {
                List<String> items = new ArrayList<>(backups.keySet());
                final ItemListDialog dialog = BackupDialogs.createSendDialog(context, items);
                dialog.setListener(new ItemCallback() {
                    @Override
                    public void onItem(EditableItem entity) {
                        String backup = dialog.getSelectedText();
                        dialog.dismiss();
                        final String backupId = backups.get(backup);
                        new BackupShareHelper(context).shareBackup(storage.backupPath(backupId), backup);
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

    /**
     * Builds and starts a cancellable export task. The exported flag lives in the anonymous task
     * and is read by dismissProgress once the background work finishes.
     */
    private void runExportTask()
    {
        String msg = getString(R.string.progress_dialog_msg_exporting_db);

        progressTask = new ProgressTask(this, msg, true)
        {
            boolean exported = false;

            @Override
            protected String doInBackground(String... params)
            {
                return runInBackground(params);
            }

            @Override
            protected void onCancelled(String errorMessage)
            {
                onCancelledResult(errorMessage);
            }

            @Override
            protected void onPostExecute(String errorMessage)
            {
                dismissProgress(errorMessage);
            }

            // Runs store.run and then store.finish, skipping either step if the cancel flag is
            // already set. The finally block always runs cleanUp. On cancellation it also resets
            // the store and forces exported to false, so a cancelled export never reports success.
            protected String runInBackground(String ... params)
            {
                String errorMessage = null;

                try
                {
                    if (!progressTask.getCancelFlag().isCancelled())
                    {
                        store.run();
                    }

                    if (!progressTask.getCancelFlag().isCancelled())
                    {
                        final boolean throwException = false;
                        exported = store.finish(throwException);
                    }
                }
                catch (BackupException e)
                {
                    // Only the unmounted-storage code gets a specific message. Any other
                    // BackupException leaves errorMessage null, so the user sees just the generic
                    // failure text.
                    if (e.getSource() == BackupFeatures.Errors.ErrorCode.SD_CARD_IS_NOT_MOUNTED)
                    {
                        errorMessage = getString(R.string.ACTION_INFO_EXPORT_SD_CARD_IS_NOT_MOUNTED);
                    }
                }
                finally
                {
                    store.cleanUp();

                    if (progressTask.getCancelFlag().isCancelled())
                    {
                        store.reset();
                        exported = false;
                    }
                }

                return errorMessage;
            }

            @Override
            protected void dismissProgress(String errorMessage)
            {
                super.dismissProgress(errorMessage);

                // Success is shown only if the export finished and was not cancelled. When more
                // than 5 backups exist afterwards, store.release is called before the success
                // message names the backup directory.
                if (exported && !progressTask.getCancelFlag().isCancelled())
                {
                    Map<String, String> backups = store.getFileNames();
                    if (backups != null && backups.size() > 5)
                    {
                        store.release();
                    }

                    String msg = getString(R.string.ACTION_INFO_EXPORT_SUCCESS) + "\n";
                    msg += getString(R.string.ACTION_INFO_EXPORT_DATA_STORED_IN) + " ";
                    msg += storage.backupDirectory();
                    ViewUtils.showAlertDialog(context, msg);
                }
                else
                {
                    String msg = getString(R.string.ACTION_INFO_EXPORT_FAIL);

                    if (errorMessage != null)
                    {
                        msg += "\n" + errorMessage;
                    }

                    ViewUtils.showAlertDialog(context, msg);
                }
            }

            // On cancellation the store is cleaned up and reset, matching the cancelled path in
            // runInBackground.
            protected void onCancelledResult(String errorMessage)
            {
                super.onCancelled(errorMessage);
                store.cleanUp();
                store.reset();
            }
        };

        progressTask.execute();
    }

    /**
     * The parameter receives the backup id chosen in importBackup, which backupPath turns into the
     * archive path.
     */
    private void runImportTask(final String backupName)
    {
        String msg = getString(R.string.progress_dialog_msg_importing_db);

        progressTask = new ProgressTask(this, msg, true)
        {
            private boolean imported = false;

            @Override
            protected String doInBackground(String... params)
            {
                return runInBackground(params);
            }

            @Override
            protected void onCancelled(String errorMessage)
            {
                onCancelledResult(errorMessage);
            }

            @Override
            protected void onPostExecute(String errorMessage)
            {
                dismissProgress(errorMessage);
            }

            protected String runInBackground(String ... params)
            {
                String errorMessage = null;

                try
                {
                    String zipPath = storage.backupPath(backupName);
                    // The cancel flag is handed to the store so the import itself can react to
                    // cancellation. The category cache is reloaded only when process reports
                    // success.
                    imported = store.process(zipPath, progressTask.getCancelFlag());
                    if(imported)
                    {
                        CategoryCache.getInstance().reload();
                    }
                }
                catch (BackupException e)
                {
                    // Two error codes are mapped to messages: validation failure and an
                    // unsupported source version. Other codes leave errorMessage null.
                    if (e.getSource() == BackupFeatures.Errors.ErrorCode.BACKUP_FILES_VALIDATION_ERROR)
                    {
                        errorMessage = getString(R.string.ACTION_INFO_IMPORT_BACKUP_VALIDATION_ERROR);
                    }
                    else if (e.getSource() == BackupFeatures.Errors.ErrorCode.IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED)
                    {
                        errorMessage = getString(R.string.ACTION_INFO_IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED);
                    }
                }
                finally
                {
                    // cleanUp runs whether the import succeeded, failed or threw.
                    store.cleanUp();

                }
                return errorMessage;
            }

            @Override
            protected void dismissProgress(String errorMessage)
            {
                super.dismissProgress(errorMessage);

                // Success is a short toast, while failure uses an alert that appends the specific
                // reason when there is one.
                if(imported)
                {
                    String msg = getString(R.string.ACTION_INFO_IMPORT_SUCCESS);
                    ViewUtils.showToast(context, msg);
                }
                else
                {
                    String msg = getString(R.string.ACTION_INFO_IMPORT_FAIL);

                    if (errorMessage != null)
                    {
                        msg += "\n" + errorMessage;
                    }

                    ViewUtils.showAlertDialog(context, msg);
                }
            }

            // Unlike the export task, a cancelled import cleans up but does not reset the store.
            protected void onCancelledResult(String errorMessage)
            {
                super.onCancelled(errorMessage);
                store.cleanUp();
            }
        };

        progressTask.execute();
    }

    /**
     * Deletes each selected backup file by looking up its id and building the path. delete results
     * are not checked, and only doInBackground is overridden, so no result is reported to the
     * user.
     */
    private void runDeleteTask(final Map<String, String> backups, final List<String> items)
    {
        String msg = getString(R.string.progress_dialog_msg_deleting_backup);

        progressTask = new ProgressTask(this, msg, true) {

            @Override
            protected String doInBackground(String... params)
            {
                return runInBackground(params);
            }

            protected String runInBackground(String ... params)
            {
                for(String item : items)
                {
                    String backupId = backups.get(item);
                    String backupPath = storage.backupPath(backupId);
                    File backupFile = new File(backupPath);
                    backupFile.delete();
                }
                return null;
            }
        };

        progressTask.execute();
    }

    /**
     * Called from the constructor, so it can rely only on fields already set there, which is just
     * storage and context.
     */
    public BaseBackup createStore()
    {
        return new BackupArchiver(storage);
    }
}
