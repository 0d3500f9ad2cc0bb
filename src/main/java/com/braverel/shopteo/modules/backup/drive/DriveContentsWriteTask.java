/*
 * Uploads backup data to the Drive app folder while a progress dialog is shown. The result
 * listener is handed the contents' output stream to write into. The shared content builder then
 * supplies the file title, and the file is created unless that title is empty or the user has
 * cancelled. The create result goes to progressListener on the background thread, while the
 * Boolean result only says whether the create call was reached.
 */
package com.braverel.shopteo.modules.backup.drive;

import android.content.Context;

import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.OutputStream;

public class DriveContentsWriteTask extends ProgressGoogleApiTask<DriveApi.DriveContentsResult, Void, Boolean> {

    private boolean cancelled = false;
    private boolean retryEnabled = true;
    private DriveFile appFolder = null;
    /**
     * Shared with the caller and read only after onResult has run, so any text appended during
     * that call becomes the file title.
     */
    private final StringBuilder content;
    protected BackgroundTaskRunner.ResultListener progressListener = null;

    /**
     * Forwards the create result to progressListener, which is called without a null check, so it
     * must be supplied.
     */
    private final ResultCallback<DriveFolder.DriveFileResult> driveListener = new ResultCallback<DriveFolder.DriveFileResult>() {
        @Override
        public void onResult(DriveFolder.DriveFileResult result) {
                progressListener.onResult(result);
        }
    };

    public DriveContentsWriteTask(Context context, String fileName, boolean showProgress, BackgroundTaskRunner.ResultListener onResult, BackgroundTaskRunner.ResultListener progressListener, StringBuilder content) {
        super(context, fileName, showProgress, onResult);
        this.content = content;
        this.progressListener = progressListener;
    }

    @Override
    protected Boolean runInBackground(DriveApi.DriveContentsResult... params) {
        return uploadContents(params);
    }

    @Override
    protected void onPostExecute(Boolean created) {
        onPostResult(created);
    }

    protected Boolean uploadContents(DriveApi.DriveContentsResult... params) {
        boolean success;
        DriveApi.DriveContentsResult driveContentsResult = params[0];

        // A failed contents request ends with false, and nothing is written or created.
        if (!driveContentsResult.getStatus().isSuccess()) {
            success = false;
        } else {
            DriveContents driveContents = driveContentsResult.getDriveContents();

            OutputStream outputStream = driveContents.getOutputStream();
            // the listener writes the backup data into the Drive contents
            onResult.onResult(outputStream);
            String title = content.toString();
            // An empty title leaves nothing to name the file by, so the contents are discarded and
            // false is returned.
            if (title.isEmpty()) {
                driveContents.discard(getApiClient());
                return false;
            }
            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                    .setTitle(title)
                    .setMimeType("application/zip")
                    .build();
            // Checked after the data is written and before the file is created, the last point
            // where a cancel still avoids creating a Drive file.
            if (getCancelState().isCancelled()) {
                driveContents.discard(getApiClient());
                return false;
            }
            DriveFolder.DriveFileResult fileResult = Drive.DriveApi.getAppFolder(getApiClient())
                    .createFile(getApiClient(), changeSet, driveContents)
                    .await();
            // The listener runs on the background thread, so it must not touch views directly.
            driveListener.onResult(fileResult);

            // True means the create call has returned. The final result reaches
            // driveListener.
            success = true;
        }
        return success;
    }

    /**
     * Runs on the main thread and closes the progress dialog once the upload attempt ends.
     */
    protected void onPostResult(Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
    }

}
