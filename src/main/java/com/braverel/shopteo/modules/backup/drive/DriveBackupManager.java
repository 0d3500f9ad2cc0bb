package com.braverel.shopteo.modules.backup.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.braverel.shopteo.modules.backup.model.BaseGoogleDriveActivity;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.FileUtils;
import com.google.android.gms.common.api.h;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.i;
import com.google.android.gms.drive.j;
import com.google.android.gms.drive.query.f;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists, uploads and downloads backup files on Google Drive.
 */
public class DriveBackupManager {

    private BaseGoogleDriveActivity activity;
    private String backupFileName = null;
    private DriveId fileId = null;
    private j resultBuffer = null;
    private List<i> allFiles = null;
    private List<i> filteredFiles = null;
    private BackgroundTaskRunner.ResultListener filesCallback = null;

    private DriveContentsWriteTask uploadTask = null;
    private DriveContentsReadTask downloadTask = null;

    private BackgroundTaskRunner.ResultListener onDownloaded = null;
    private BackgroundTaskRunner.ResultListener onDownloadStart = null;
    private BackgroundTaskRunner.ResultListener onDownloadEnd = null;
    private BackgroundTaskRunner.ResultListener onUploadStart = null;
    private BackgroundTaskRunner.ResultListener onUploadEnd = null;

    /**
     * Receives the newly created Drive contents and starts the upload task with them.
     */
    private final h<com.google.android.gms.drive.b.a> uploadListener = new h<com.google.android.gms.drive.b.a>() {
        @Override
        public void a(com.google.android.gms.drive.b.a result) {
            // A task that is already running cannot be started again, so a new upload task is made
            // in its place. A null task also falls back to that new task.
            if (uploadTask == null || uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
                new DriveBackupUploadTask(activity).execute(result);
            } else {
                uploadTask.execute(result);
            }
        }
    };

    private final h<com.google.android.gms.drive.e.a> createFileListener = new h<com.google.android.gms.drive.e.a>() {
        @Override
        public void a(com.google.android.gms.drive.e.a result) {
            if (!result.b().d()) {
                showToast( "Error while trying to create the file");
                return;
            } else {
                fileId = result.a().a();
                showToast( "Created a file in App Folder: "
                        + fileId);
            }
        }
    };

    private final h<com.google.android.gms.drive.b.c> queryListener = new h<com.google.android.gms.drive.b.c>() {
        @Override
        public void a(com.google.android.gms.drive.b.c result) {
            if (!result.b().d()) {
                showToast("Problem while retrieving results");
            } else {
                // Both lists are replaced on each query result. Only entries passing o.c() reach
                // the callback.
                allFiles = new ArrayList<>();
                filteredFiles = new ArrayList<>();
                resultBuffer = result.c();
                i o;
                for (int i = 0; i < resultBuffer.b(); i++) {
                    o = resultBuffer.b(i);
                    allFiles.add(o);
                    if (o.c()) {
                        filteredFiles.add(o);
                    }
                }
                if (filesCallback != null) {
                    filesCallback.onResult(filteredFiles);
                }
            }
        }
    };

    private final h<com.google.android.gms.drive.b.b_2> downloadListener = new h<com.google.android.gms.drive.b.b_2>() {
        @Override
        public void a(com.google.android.gms.drive.b.b_2 result) {
            // Uses the same reuse rule as uploadListener: a running or missing task is replaced by
            // a new download task.
            if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                new DriveBackupDownloadTask(activity).execute(result.a());
            } else {
                downloadTask.execute(result.a());
            }
        }
    };

    public DriveBackupManager(BaseGoogleDriveActivity activity) {
        this.activity = activity;
    }

    /**
     * Blocks until the zip query returns, so it must not run on the main thread. It returns null
     * if the query fails.
     */
    public List<i> listBackupFiles() {
        // The object built here is thrown away and has no effect on the query.
        new com.google.android.gms.drive.query.e.a().a(f.a).b(f.c).a();
        com.google.android.gms.drive.query.c query = new com.google.android.gms.drive.query.c.a()
                .a(com.google.android.gms.drive.query.b.a(com.google.android.gms.drive.query.d.b, "application/zip")).a();
        com.google.android.gms.drive.b.c filesResult = com.google.android.gms.drive.a.h.a(getApiClient(), query).a();
        if (!filesResult.b().d()) {
            return null;
        } else {
            j buffer = filesResult.c();
            allFiles = new ArrayList<>();
            filteredFiles = new ArrayList<>();
            i o;
            for (int i = 0; i < buffer.b(); i++) {
                o = buffer.b(i);
                allFiles.add(o);
                if (o.c()) {
                    filteredFiles.add(o);
                }
            }
            return filteredFiles;
        }
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The given task is used for the next contents result unless it is already running.
     */
    public void startUpload(DriveContentsWriteTask uploadTask) {
        this.uploadTask = uploadTask;
        com.google.android.gms.drive.a.h.a(getApiClient()).a(uploadListener);
    }

    /**
     * A failed result from the call on this id counts as deleted. A null id counts as not deleted.
     */
    public boolean isDeleted(DriveId id) {
        boolean deleted = false;
        if (id != null) {
                    if (!id.b().a(getApiClient()).a()
                            .d()) {
                        deleted = true;
                    }
        }
        return deleted;
    }

    public com.google.android.gms.common.api.c getApiClient() {
        return activity.getApiClient();
    }

    /**
     * Copies the local backup file into new Drive contents, then deletes the local copy.
     */
    private final class DriveBackupUploadTask extends GoogleApiTask<com.google.android.gms.drive.b.a, Void, String> {

        public DriveBackupUploadTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(com.google.android.gms.drive.b.a... params) {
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

        protected String writeBackupFile(com.google.android.gms.drive.b.a... params) {
            com.google.android.gms.drive.b.a driveContentsResult = params[0];

            if (!driveContentsResult.b().d()) {
                showToast("Error while trying to create new file contents");
            } else {
                com.google.android.gms.drive.c driveContents = driveContentsResult.c();

                OutputStream os = driveContents.c();

                String title = FileUtils.getFileName(backupFileName);
                try {
                    FileUtils.copyFileToStream(os, backupFileName);
                } catch (IOException e) {
                } finally {
                    // The local file is removed whether or not the copy worked.
                    FileUtils.deleteFile(backupFileName);
                }
                com.google.android.gms.drive.k changeSet = new com.google.android.gms.drive.k.a()
                        .b(title)
                        .a("application/zip")
                        .a();
                // Waits for the create call but ignores its result. The task always returns null.
                com.google.android.gms.drive.a.h.b(getApiClient())
                        .a(getApiClient(), changeSet, driveContents)
                        .a();
            }
            return null;
        }

        protected void onUploaded(String result) {
            super.onPostExecute(result);
            if (onUploadEnd != null) {
                onUploadEnd.onResult(this);
            }
        }
    };

    /**
     * Reads a Drive file and passes its contents to onDownloaded. The start and end hooks wrap the
     * task.
     */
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

        protected String readDriveFile(DriveId... params) {
            DriveId driveId = params[0];
            // 268435456: open the file read-only
            com.google.android.gms.drive.b.a contentsResult = driveId.b()
                    .a(getApiClient(), 268435456, null)
                    .a();
            if (contentsResult.b().d()) {
                com.google.android.gms.drive.c driveContents = contentsResult.c();
                if (onDownloaded != null) {
                    onDownloaded.onResult(driveContents.b());
                }
            }
            return null;
        }

        protected void onLoaded(String result) {
            super.onPostExecute(result);
            if (onDownloadEnd != null) {
                onDownloadEnd.onResult(this);
            }
        }
    }

}
