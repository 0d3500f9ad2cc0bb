/*
 * Works with backup zip files in the Google Drive app folder for a Drive-enabled activity.
 * listBackupFiles, isDeleted and startUpload use the activity's API client. The first two block
 * until Drive answers, so they must run off the main thread. Uploads and downloads run as
 * AsyncTasks that connect their own clients, and the ResultCallback fields turn asynchronous Drive
 * replies into runs of those tasks. Shared fields hold the latest listing results and optional
 * hooks that the tasks call when they start, finish or receive data.
 */
package com.braverel.shopteo.modules.backup.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.braverel.shopteo.modules.backup.model.BaseGoogleDriveActivity;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.FileUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists, uploads and downloads backup files on Google Drive.
 */
public class DriveBackupManager {

    /**
     * Supplies the API client and the context used for toasts and for the tasks.
     */
    private BaseGoogleDriveActivity activity;
    /**
     * Local path of the zip that DriveBackupUploadTask copies into Drive and deletes after the
     * Drive file is created. Its file name also becomes the Drive title.
     */
    private String backupFileName = null;
    /**
     * Id of the last file created through createFileListener.
     */
    private DriveId fileId = null;
    /**
     * Kept because queryListener stores unfrozen Metadata entries, which stay readable only while
     * this buffer is.
     */
    private MetadataBuffer resultBuffer = null;
    /**
     * Every zip entry from the latest query or listing, replaced each time.
     */
    private List<Metadata> allFiles = null;
    /**
     * The subset of allFiles whose metadata reports the app folder. listBackupFiles returns this
     * same list object.
     */
    private List<Metadata> filteredFiles = null;
    /**
     * When set, queryListener hands it the filtered list.
     */
    private BackgroundTaskRunner.ResultListener filesCallback = null;

    /**
     * Task given to startUpload. A new DriveBackupUploadTask stands in when it is missing or
     * already running.
     */
    private DriveContentsWriteTask uploadTask = null;
    private DriveContentsReadTask downloadTask = null;

    /**
     * Optional hooks, each checked for null before use. onDownloaded receives the opened file's
     * input stream on the background thread. The start hooks run in onPreExecute and the end hooks
     * after the work, both on the main thread, and both receive the task itself.
     */
    private BackgroundTaskRunner.ResultListener onDownloaded = null;
    private BackgroundTaskRunner.ResultListener onDownloadStart = null;
    private BackgroundTaskRunner.ResultListener onDownloadEnd = null;
    private BackgroundTaskRunner.ResultListener onUploadStart = null;
    private BackgroundTaskRunner.ResultListener onUploadEnd = null;

    /**
     * Receives the newly created Drive contents and starts the upload task with them.
     */
    private final ResultCallback<DriveApi.DriveContentsResult> uploadListener = new ResultCallback<DriveApi.DriveContentsResult>() {
        @Override
        public void onResult(DriveApi.DriveContentsResult result) {
            // A missing or running task cannot take these contents, so a new built-in upload task
            // copies backupFileName into them instead.
            if (uploadTask == null || uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
                new DriveBackupUploadTask(activity).execute(result);
            } else {
                uploadTask.execute(result);
            }
        }
    };

    private final ResultCallback<DriveFolder.DriveFileResult> createFileListener = new ResultCallback<DriveFolder.DriveFileResult>() {
        @Override
        public void onResult(DriveFolder.DriveFileResult result) {
            // A failed create only shows a toast and leaves fileId unchanged.
            if (!result.getStatus().isSuccess()) {
                showToast( "Error while trying to create the file");
                return;
            } else {
                fileId = result.getDriveFile().getDriveId();
                showToast( "Created a file in App Folder: "
                        + fileId);
            }
        }
    };

    private final ResultCallback<DriveApi.MetadataBufferResult> queryListener = new ResultCallback<DriveApi.MetadataBufferResult>() {
        @Override
        public void onResult(DriveApi.MetadataBufferResult result) {
            if (!result.getStatus().isSuccess()) {
                showToast("Problem while retrieving results");
            } else {
                // Both lists are replaced on each query result. Only entries passing o.isInAppFolder()
                // reach the callback.
                allFiles = new ArrayList<>();
                filteredFiles = new ArrayList<>();
                // The buffer is held in a field because the entries below are read from it
                // directly, unlike the frozen copies in listBackupFiles.
                resultBuffer = result.getMetadataBuffer();
                Metadata o;
                for (int i = 0; i < resultBuffer.getCount(); i++) {
                    o = resultBuffer.get(i);
                    allFiles.add(o);
                    if (o.isInAppFolder()) {
                        filteredFiles.add(o);
                    }
                }
                if (filesCallback != null) {
                    filesCallback.onResult(filteredFiles);
                }
            }
        }
    };

    private final ResultCallback<DriveApi.DriveIdResult> downloadListener = new ResultCallback<DriveApi.DriveIdResult>() {
        @Override
        public void onResult(DriveApi.DriveIdResult result) {
            // Same rule as for uploads: a missing or running read task is replaced by a new
            // DriveBackupDownloadTask for this id.
            if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                new DriveBackupDownloadTask(activity).execute(result.getDriveId());
            } else {
                downloadTask.execute(result.getDriveId());
            }
        }
    };

    public DriveBackupManager(BaseGoogleDriveActivity activity) {
        this.activity = activity;
    }

    public List<Metadata> listBackupFiles() {
        new SortOrder.Builder().addSortAscending(SortableField.TITLE).addSortDescending(SortableField.MODIFIED_DATE).build();
        // The query matches by MIME type across the whole Drive; the app-folder restriction is
        // applied in the loop below.
        Query query = new Query.Builder()
                .addFilter(Filters.eq(SearchableField.MIME_TYPE, "application/zip")).build();
        // await blocks until Drive answers. A failed status returns null rather than an empty
        // list, so callers must tell the two apart.
        DriveApi.MetadataBufferResult filesResult = Drive.DriveApi.query(getApiClient(), query).await();
        if (!filesResult.getStatus().isSuccess()) {
            return null;
        } else {
            MetadataBuffer buffer = filesResult.getMetadataBuffer();
            allFiles = new ArrayList<>();
            filteredFiles = new ArrayList<>();
            Metadata o;
            for (int i = 0; i < buffer.getCount(); i++) {
                // freeze copies the entry out of the buffer, so it survives the release below.
                o = buffer.get(i).freeze();
                allFiles.add(o);
                if (o.isInAppFolder()) {
                    filteredFiles.add(o);
                }
            }
            buffer.release();
            // Later listings assign new lists to the fields, so the list returned here is not
            // changed by them.
            return filteredFiles;
        }
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void startUpload(DriveContentsWriteTask uploadTask) {
        this.uploadTask = uploadTask;
        // Returns at once. uploadListener receives the new contents and starts an upload task with
        // them.
        Drive.DriveApi.newDriveContents(getApiClient()).setResultCallback(uploadListener);
    }

    /**
     * A successful delete of this id counts as deleted. A null id counts as not deleted.
     */
    public boolean isDeleted(DriveId id) {
        boolean deleted = false;
        if (id != null) {
                    // await blocks the calling thread until Drive reports the delete result.
                    if (id.asDriveFile().delete(getApiClient()).await()
                            .isSuccess()) {
                        deleted = true;
                    }
        }
        return deleted;
    }

    public GoogleApiClient getApiClient() {
        // Inside the inner tasks, getApiClient resolves to the inherited GoogleApiTask method, so
        // those tasks use their own client, not this one.
        return activity.getApiClient();
    }

    /**
     * Declared inside the manager so it can read backupFileName and the hooks. It returns an error
     * message, or null on success.
     */
    private final class DriveBackupUploadTask extends GoogleApiTask<DriveApi.DriveContentsResult, Void, String> {

        public DriveBackupUploadTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(DriveApi.DriveContentsResult... params) {
            return writeBackupFile(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onUploaded(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (onUploadStart != null) {
                onUploadStart.onResult(this);
            }
        }

        /**
         * Runs after GoogleApiTask has connected this task's client. Each failure returns a
         * message that onUploaded shows as a toast.
         */
        protected String writeBackupFile(DriveApi.DriveContentsResult... params) {
            DriveApi.DriveContentsResult driveContentsResult = params[0];

            if (!driveContentsResult.getStatus().isSuccess()) {
                return "Error while trying to create new file contents";
            } else {
                DriveContents driveContents = driveContentsResult.getDriveContents();

                OutputStream os = driveContents.getOutputStream();

                String title = FileUtils.getFileName(backupFileName);
                try {
                    FileUtils.copyFileToStream(os, backupFileName);
                } catch (IOException e) {
                    // The local file is kept when the copy fails.
                    driveContents.discard(getApiClient());
                    return "Error while trying to copy the backup file";
                }
                // The zip MIME type is what lets listBackupFiles find this file later.
                MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                        .setTitle(title)
                        .setMimeType("application/zip")
                        .build();
                // Waits for the create call. The local file is removed only once the Drive file exists.
                DriveFolder.DriveFileResult fileResult = Drive.DriveApi.getAppFolder(getApiClient())
                        .createFile(getApiClient(), changeSet, driveContents)
                        .await();
                if (!fileResult.getStatus().isSuccess()) {
                    return "Error while trying to create the file";
                }
                FileUtils.deleteFile(backupFileName);
            }
            return null;
        }

        /**
         * Runs on the main thread. A non-null result is an error message to show, and onUploadEnd
         * runs in either case.
         */
        protected void onUploaded(String result) {
            super.onPostExecute(result);
            if (result != null) {
                showToast(result);
            }
            if (onUploadEnd != null) {
                onUploadEnd.onResult(this);
            }
        }
    };

    private final class DriveBackupDownloadTask extends GoogleApiTask<DriveId, Void, String> {

        public DriveBackupDownloadTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(DriveId... params) {
            return readDriveFile(params);
        }

        @Override
        protected void onPostExecute(String contents) {
            onLoaded(contents);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (onDownloadStart != null) {
                onDownloadStart.onResult(this);
            }
        }

        /**
         * Opens the file once the task's client is connected and hands its stream to onDownloaded
         * on the background thread. The contents are discarded as soon as the hook returns, so the
         * hook must read everything during its call. A failed open skips the hook, and the result
         * is null either way.
         */
        protected String readDriveFile(DriveId... params) {
            DriveId driveId = params[0];
            // 268435456: open the file read-only
            DriveApi.DriveContentsResult contentsResult = driveId.asDriveFile()
                    .open(getApiClient(), 268435456, null)
                    .await();
            if (contentsResult.getStatus().isSuccess()) {
                DriveContents driveContents = contentsResult.getDriveContents();
                if (onDownloaded != null) {
                    onDownloaded.onResult(driveContents.getInputStream());
                }
                driveContents.discard(getApiClient());
            }
            return null;
        }

        /**
         * onDownloadEnd runs on the main thread after every read, whether or not the open
         * succeeded.
         */
        protected void onLoaded(String result) {
            super.onPostExecute(result);
            if (onDownloadEnd != null) {
                onDownloadEnd.onResult(this);
            }
        }
    }

}
