/*
 * Activity screen that exports, imports and deletes app backups stored on Google Drive, with one
 * button per action, and every action is refused until checkPermissions finds a connected API
 * client. Import and delete list the Drive backup files through driveSync, turn them into sorted
 * display keys with buildNameMap, and resolve the chosen keys back to DriveIds through
 * driveIdsByName. Export builds a local archive with backupManager, copies it into the Drive
 * contents stream, then prunes older backups. Import downloads the chosen file to a temporary
 * archive and hands it to backupManager.process.
 */
package com.braverel.shopteo.modules.backup.model;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.common.BackupFeatures.Errors.ErrorCode;
import com.braverel.shopteo.definitions.classes.ConfirmDialog;
import com.braverel.shopteo.definitions.classes.ProgressTask;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.modules.backup.BackupArchiver;
import com.braverel.shopteo.modules.backup.dialogs.BackupDialogs;
import com.braverel.shopteo.modules.backup.dialogs.DeleteSelectionDialog;
import com.braverel.shopteo.modules.backup.dialogs.ExportInfoDialog;
import com.braverel.shopteo.modules.backup.dialogs.ItemListDialog;
import com.braverel.shopteo.modules.backup.drive.DriveBackupManager;
import com.braverel.shopteo.modules.backup.drive.DriveContentsWriteTask;
import com.braverel.shopteo.modules.backup.drive.ProgressGoogleApiTask;
import com.braverel.shopteo.modules.dialogs.DeleteCallbackDialog;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.FileUtils;
import com.braverel.shopteo.utils.ViewUtils;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackupGdPage extends BaseGoogleDriveActivity {

    private Button exportButton;
    private Button importButton;
    private Button deleteButton;

    /**
     * Set by runExport before the upload starts; both export listeners read the cancel state
     * through this field.
     */
    private ProgressGoogleApiTask exportTask = null;
    /**
     * Maps a display key to its Drive file id. buildNameMap replaces it on every call, so lookups
     * in the dialog callbacks, trimOldBackups and deleteBackups see the latest listing.
     */
    private Map<String, DriveId> driveIdsByName = new LinkedHashMap();

    /**
     * The activity itself; anonymous tasks use it as their Context and cast it to
     * AppCompatActivity for DialogHelper.
     */
    private Context context = this;
    /**
     * Field initializers run in textual order, so this is set before the backupManager initializer
     * calls createManager, which passes it to the BackupArchiver.
     */
    private BackupManager backupLocation
            = new BackupManager(BackupManager.StorageKind.EXTERNAL, BackupManager.BackupLocation.REMOTE);

    // must be declared after backupLocation
    private BackupArchiver backupManager = (BackupArchiver) createManager();

    /**
     * Used to list backups, start the upload and, through isDeleted, remove Drive files.
     */
    private DriveBackupManager driveSync = new DriveBackupManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_gd_page);

        initViews();
    }

    private void initViews() {
        exportButton = (Button) findViewById(R.id.backup_page_btn_gd_export);
        importButton = (Button) findViewById(R.id.backup_page_btn_gd_import);
        deleteButton = (Button) findViewById(R.id.backup_page_btn_delete);

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportBackup();
            }
        });

        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importBackup();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBackup();
            }
        });
    }

    /**
     * Called from a field initializer, so it runs before onCreate and can rely only on
     * backupLocation already being set.
     */
    public BaseBackup createManager() {
        return new BackupArchiver(backupLocation);
    }

    /**
     * A disconnected client is reconnected and the caller does nothing, so every action requires a
     * live connection.
     */
    private boolean checkPermissions() {
        if (!isApiConnected()) {
            reconnectApiClient();
            return false;
        }

        return true;
    }

    // ---------------------------------------------------------------------------

    private void exportBackup() {

        if (checkPermissions()) {

            final ExportInfoDialog dialog = new ExportInfoDialog();

            // The dialog's item callback is the only route into runExport.
            ItemCallback callback = new ItemCallback() {

                @Override
                public void onItem(EditableItem item) {
                    dialog.dismiss();
                    runExport();
                }
            };

            dialog.setCallback(callback);
            DialogHelper.getInstance().showDialog(dialog, (AppCompatActivity) context);
        }
    }

    private void importBackup() {

        if (checkPermissions()) {

            String message = getString(R.string.progress_dialog_msg_default);

            // Filled by findBackups with the current Drive listing; final so the anonymous task
            // can add to it.
            final List<Metadata> allMetadata = new ArrayList();

            new ProgressGoogleApiTask(context, message, true, null) {

                // Stays null when no backups are found, and handleResult shows the no-backups
                // alert only on null; 0 means the selection dialog was shown.
                Integer result = null;

                @Override
                protected void onPostExecute(Object object) {
                    handleResult((Integer) object);
                }

                @Override
                protected Object runInBackground(Object[] objects) {

                    return findBackups((DriveId[]) objects);
                }

                protected Integer findBackups(DriveId... id) {

                    List<Metadata> metadataList = driveSync.listBackupFiles();
                    allMetadata.addAll(metadataList);

                    // fill map with metadata values
                    final Map<String, String> nameMap = buildNameMap(allMetadata);

                    // An empty listing produces an empty map and leaves result null.
                    if (nameMap == null || nameMap.size() <= 0) {
                        result = null;
                    } else {
                        // Items appear in the date-sorted order that buildNameMap gave nameMap's
                        // keys.
                        List<String> items = new ArrayList(nameMap.keySet());

                        final ItemListDialog itemsDialog = BackupDialogs
                                .createImportDialog(context, items);

                        itemsDialog.setListener(new ItemCallback() {

                            @Override
                            public void onItem(EditableItem item) {
                                itemsDialog.dismiss();

                                final String selectedItem = itemsDialog.getSelectedText();
                                // The shown key is the same string in both maps, so it resolves
                                // through the driveIdsByName that buildNameMap just rebuilt.
                                final DriveId driveId = driveIdsByName.get(selectedItem);
                                final DriveFile contentsFile = driveId.asDriveFile();

                                // Choosing a backup only opens this confirmation; importFromDrive
                                // starts from its callback.
                                ConfirmDialog d = new ConfirmDialog();
                                d.setMessage(getString(R.string.backup_page_dialog_import_info));
                                d.setCallback(new ItemCallback() {
                                    @Override
                                    public void onItem(EditableItem item) {
                                        itemsDialog.dismiss();
                                        importFromDrive(contentsFile, selectedItem);
                                    }
                                });

                                DialogHelper.getInstance().showDialog(d, (AppCompatActivity) context);
                            }
                        });

                        DialogHelper.getInstance().showDialog(itemsDialog, (AppCompatActivity) context);

                        result = 0;
                    }

                    return result;
                }

                protected void handleResult(Integer result) {
                    // onPostExecute is overridden to call this method, so the base task's own
                    // post-execute handling runs only through this super call.
                    super.onPostExecute(result);

                    if (result == null) {
                        String message = getString(R.string.dialog_info_lack_of_backups);
                        ViewUtils.showAlertDialog(context, message);
                    }
                }
            }.execute(new DriveId[0]);
        }
    }

    private void deleteBackup() {

        if (checkPermissions()) {

            String message = getString(R.string.progress_dialog_msg_default);

            final List<Metadata> allMetadata = new ArrayList();

            new ProgressGoogleApiTask(context, message, true, null) {

                // The initial -1 is overwritten on every path of selectBackupsToDelete: null when
                // there are no backups, 0 when the dialog is shown.
                Integer result = -1;

                @Override
                protected void onPostExecute(Object object) {
                    handleResult((Integer) object);
                }

                @Override
                protected Object runInBackground(Object[] objects) {

                    return selectBackupsToDelete((DriveId[]) objects);
                }

                protected Integer selectBackupsToDelete(DriveId... id) {

                    List<Metadata> metadataList = driveSync.listBackupFiles();
                    allMetadata.addAll(metadataList);

                    final Map<String, String> nameMap = buildNameMap(allMetadata);

                    if (nameMap == null || nameMap.size() <= 0) {
                        result = null;
                    } else {
                        List<String> items = new ArrayList(nameMap.keySet());

                        final DeleteSelectionDialog deleteDialog = BackupDialogs
                                .createDeleteDialog(context, items);

                        deleteDialog.setListener(new ItemCallback() {

                            @Override
                            public void onItem(EditableItem item) {

                                // Selecting backups opens a second dialog, and nothing is removed
                                // until its callback2 fires.
                                DeleteCallbackDialog callbackDialog = new DeleteCallbackDialog();
                                callbackDialog.setCallback2(new ItemCallback() {
                                    @Override
                                    public void onItem(EditableItem item) {
                                        deleteDialog.dismiss();

                                        List<String> selectedItems = deleteDialog.getSelectedItems();
                                        // deleteBackups resolves ids through driveIdsByName, which
                                        // matches this nameMap's keys unless another buildNameMap
                                        // call ran in between.
                                        deleteBackups(nameMap, selectedItems);
                                    }
                                });

                                DialogHelper.getInstance().showDialog(callbackDialog, (AppCompatActivity) context);
                            }
                        });

                        DialogHelper.getInstance().showDialog(deleteDialog, (AppCompatActivity) context);

                        result = 0;
                    }

                    return result;
                }

                protected void handleResult(Integer result) {
                    super.onPostExecute(result);

                    if (result == null) {
                        String message = getString(R.string.dialog_info_lack_of_backups);
                        ViewUtils.showAlertDialog(context, message);
                    }
                }
            }.execute(new DriveId[0]);
        }
    }

    // ---------------------------------------------------------------------------

    private void runExport() {
        String text = getString(R.string.progress_dialog_msg_exporting_db);

        // Passed to DriveContentsWriteTask below; taskResultListener appends the archive file name
        // to it.
        final StringBuilder fileName = new StringBuilder();

        BackgroundTaskRunner.ResultListener taskResultListener
                = new BackgroundTaskRunner.ResultListener() {

            @Override
            public void onResult(Object output) {
                // The listener receives the Drive contents stream and writes the archive into it.
                OutputStream outputStream = (OutputStream) output;
                String archivePath = null;
                boolean result = false;

                try {
                    // Cancel state is rechecked before each stage, so a cancel between stages
                    // skips the rest. E.g. a cancel after run() skips finish and the copy, and
                    // result stays false.
                    if (!exportTask.getCancelState().isCancelled()) {
                        backupManager.run();
                    }

                    if (!exportTask.getCancelState().isCancelled()) {
                        result = backupManager.finish(false);
                    }

                    // copying file to drive accessible stream
                    if (result && !exportTask.getCancelState().isCancelled()) {
                        // archivePath is set only here, so the finally block deletes the local
                        // archive only after finish has reported success.
                        archivePath = backupManager.getArchivePath();
                        fileName.append(FileUtils.getFileName(archivePath));

                        FileUtils.copyFileToStream(outputStream, archivePath);
                    }

                } catch (BackupException e) {
                    e.getSource();
                    ErrorCode code = ErrorCode.SD_CARD_IS_NOT_MOUNTED;
                } catch (IOException e) {
                    // no title, so the partly copied contents are discarded and the export fails
                    fileName.setLength(0);
                } finally {
                    if (archivePath != null) {
                        FileUtils.deleteFile(archivePath);
                    }
                    // Runs on every outcome, including a BackupException; uploadContents and
                    // handleCancel call it too.
                    backupManager.cleanUp();
                }
            }
        };

        BackgroundTaskRunner.ResultListener taskCancelListener
                = new BackgroundTaskRunner.ResultListener() {

            @Override
            public void onResult(Object output) {

                DriveFolder.DriveFileResult result
                        = (DriveFolder.DriveFileResult) output;

                // When the Drive file was created but the export was cancelled, its id is passed
                // to driveSync.isDeleted, the same call the delete flow uses.
                if (result.getStatus().isSuccess() && exportTask.getCancelState().isCancelled()) {

                    DriveFile contents = result.getDriveFile();
                    if (contents != null) {
                        DriveId id = contents.getDriveId();
                        driveSync.isDeleted(id);
                    }
                }
            }
        };

        // Assigned before startUpload because both listeners read exportTask's cancel state.
        exportTask = new DriveContentsWriteTask(this, text, false,
                taskResultListener,
                taskCancelListener,
                fileName) {

            @Override
            protected void onCancelled(Boolean output) {
                handleCancel(output);
            }

            @Override
            protected void onPostExecute(Boolean output) {
                Boolean result = output;
                onPostResult(result);
            }

            @Override
            protected Boolean uploadContents(DriveApi.DriveContentsResult... contents) {
                // Pruning runs only after a successful upload, so a failed export never removes
                // older backups; cleanUp runs either way.
                Boolean result = super.uploadContents(contents);

                if (result) {
                    trimOldBackups();
                }

                backupManager.cleanUp();

                return result;
            }

            // Keeps the five newest entries of the sorted nameMap and deletes the rest. With 7
            // backups, indices 5 and 6 are deleted.
            private void trimOldBackups() {

                List<Metadata> metadataList = driveSync.listBackupFiles();

                final Map<String, String> nameMap = buildNameMap(metadataList);

                // With exactly five backups the loop deletes nothing, since only indices 5 and up
                // are removed.
                int maxItems = 5;

                if (nameMap != null && nameMap.size() >= maxItems) {

                    // Walks the names in the sorted order of nameMap and looks up each one's id in
                    // the map just rebuilt by buildNameMap above.
                    List<String> names = new ArrayList(nameMap.keySet());

                    for (int i = 0; i < names.size(); i++) {

                        if (i >= maxItems) {
                            // Ids come from driveIdsByName, which the buildNameMap call above just
                            // replaced with this listing.
                            DriveId id = driveIdsByName.get(names.get(i));
                            driveSync.isDeleted(id);
                        }
                    }
                }
            }

            @Override
            protected void onPostResult(Boolean result) {
                super.onPostResult(result);
                // super.onPostResult runs first, then the progress dialog closes before the
                // message appears.
                progressDialog.dismiss();

                // Only a true result is shown as success.
                if (result != null && result) {
                    String message = getString(R.string.ACTION_INFO_EXPORT_SUCCESS);
                    ViewUtils.showToast(context, message);
                } else {
                    String message = getString(R.string.ACTION_INFO_EXPORT_FAIL);
                    ViewUtils.showAlertDialog(context, message);
                }
            }

            // Called from onCancelled; it releases the archiver's state because uploadContents,
            // which also cleans up, may not have run.
            protected void handleCancel(Boolean output) {
                super.onCancelled(output);
                backupManager.cleanUp();
            }
        };

        driveSync.startUpload((DriveContentsWriteTask) exportTask);
    }

    private void importFromDrive(final DriveFile contentsFile,
                                 final String selectedItem) {
        String text = getString(R.string.progress_dialog_msg_importing_db);

        // One-element arrays let the task's methods write values that dismissProgress and
        // handleCancel read later, since captured locals must be effectively final.
        final boolean[] importResult = {false};
        final String[] archivePath = {null};

        new ProgressTask(context, text, true) {
            @Override
            protected String doInBackground(String... objects) {
                return runImport(objects);
            }

            @Override
            protected void onCancelled(String output) {
                handleCancel(output);
            }

            @Override
            protected void onPostExecute(String output) {
                String result = output;
                dismissProgress(result);
            }

            protected String runImport(String... path) {
                // Stays null on success. It is set only for a failed open or a recognized
                // BackupException code, and dismissProgress appends it to the failure text.
                String resultMsg = null;

                // 268435456: read-only open mode
                DriveApi.DriveContentsResult driveContents = contentsFile
                        .open(getApiClient(), 268435456, null)
                        .await();

                // A failed open returns the not-synchronized message before any temp file is
                // created.
                if (!driveContents.getStatus().isSuccess()) {
                    resultMsg = getString(R.string.ACTION_INFO_IMPORT_BACKUP_GD_NOT_SYNCHRONIZED);
                } else {
                    InputStream inputStream = driveContents.getDriveContents().getInputStream();

                    String fileName = backupLocation.tempArchiveName();

                    try {
                        // import is cancellable - stop if task was canceled
                        if (getCancelFlag().isCancelled()) {
                            // Returning here still runs the finally block, which discards the
                            // contents and calls cleanUp; resultMsg is null, so the user sees the
                            // plain failure alert.
                            return resultMsg;
                        }

                        // The path is stored before processing so the finally block and
                        // handleCancel can delete the temp file.
                        archivePath[0] = backupLocation.saveStream(inputStream, fileName);

                        // The task's cancel flag is passed on to process. An IOException from
                        // saving or processing is swallowed, leaving importResult false and
                        // resultMsg null.
                        importResult[0] = backupManager.process(
                                archivePath[0], getCancelFlag());

                        // reload cached categories after a successful import
                        if (importResult[0]) {
                            CategoryCache.getInstance().reload();
                        }
                    } catch (IOException e) {
                        // ignored
                    } catch (BackupException e) {
                        // Only these two codes get a specific message; any other code leaves
                        // resultMsg null.
                        if (e.getSource() == ErrorCode.BACKUP_FILES_VALIDATION_ERROR) {
                            resultMsg = getString(
                                    R.string.ACTION_INFO_IMPORT_BACKUP_VALIDATION_ERROR);

                        } else if (e.getSource() == ErrorCode.IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED) {
                            resultMsg = getString(
                                    R.string.ACTION_INFO_IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED);
                        }

                    } finally {
                        // Discarding the contents also closes their input stream.
                        driveContents.getDriveContents().discard(getApiClient());

                        if (archivePath[0] != null) {

                            // remove temp file
                            FileUtils.deleteFile(archivePath[0]);
                        }
                        backupManager.cleanUp();
                    }
                }

                return resultMsg;
            }

            @Override
            protected void dismissProgress(String message) {
                super.dismissProgress(message);

                // Success is judged by importResult, not by the message. E.g. a validation error
                // shows the import-fail text, a newline, then the validation-error text.
                if (importResult[0]) {
                    String msg = getString(R.string.ACTION_INFO_IMPORT_SUCCESS);
                    ViewUtils.showToast(context, msg);
                } else {
                    String msg = getString(R.string.ACTION_INFO_IMPORT_FAIL);
                    if (message != null) {
                        msg += "\n" + message;
                    }

                    ViewUtils.showAlertDialog(context, msg);
                }
            }

            protected void handleCancel(String output) {
                super.onCancelled(output);
                backupManager.cleanUp();

                // The temp file exists only if saveStream had already returned a path.
                if (archivePath[0] != null) {

                    // remove temp file
                    FileUtils.deleteFile(archivePath[0]);
                }
            }
        }.execute(new String[0]);
    }

    private void deleteBackups(final Map<String, String> nameMap, final List<String> selectedItems) {
        String text = getString(R.string.progress_dialog_msg_deleting_backup);

        new ProgressTask(this, text, true) {
            @Override
            protected String doInBackground(String... objects) {

                return deleteInBackground(objects);
            }

            protected String deleteInBackground(String... path) {

                // delete only when selected item exists in map!
                for (String item : selectedItems) {
                    String file = nameMap.get(item);
                    // Ids are resolved through driveIdsByName; a name missing from it is skipped.
                    DriveId id = driveIdsByName.get(item);
                    if (id != null) {
                        driveSync.isDeleted(id);
                    }
                }

                // Returns null in every case; no per-file outcome is collected.
                return null;
            }
        }.execute(new String[0]);
    }


    // -------------------------------------- HELPERS --------------------------------------

    private Map<String, String> buildNameMap(List<Metadata> metadataList) {

        // Replaced on every call, so driveIdsByName always matches the listing passed in most
        // recently.
        driveIdsByName = new LinkedHashMap();
        Map<String, String> nameMap = new LinkedHashMap();
        List<Map.Entry<String, String>> entries = new ArrayList<>();

        // Numbers titles whose date cannot be parsed; it advances only on such failures.
        int j = 1;

        // create list with map entries
        for (Metadata m : metadataList) {
            String title = m.getTitle();
            DriveId id = m.getDriveId();
            // Values are the encoded DriveId strings; the code here resolves ids through
            // driveIdsByName instead.
            String value = id.encodeToString();

            String key = null;
            try {
                key = BaseBackup.parseBackupDate(title);
            } catch (BackupException e1) {
                // E.g. titles [valid, bad, bad] give keys [its date, "null1", "null2"], so files
                // with unparsable titles stay distinct and selectable.
                key = "null" + j++;
            }

            // Two titles with the same key collapse into a single entry in each map.
            entries.add(new AbstractMap.SimpleEntry<>(key, value));
            driveIdsByName.put(key, id);
        }

        // sort entries
        BaseBackup.sortByDate(entries);

        // LinkedHashMap keeps the sorted order that the dialogs and trimOldBackups rely on;
        // driveIdsByName stays in listing order and serves only lookups.
        for (Map.Entry<String, String> entry : entries) {
            nameMap.put(entry.getKey(), entry.getValue());
        }

        return nameMap;
    }
}
