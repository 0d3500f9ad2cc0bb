/*
 * Reads one Drive file while a progress dialog is shown. The task connects its own client, opens
 * the file by id and passes the contents' input stream to the listener given to
 * ProgressGoogleApiTask, unless the user has cancelled. The task returns null in every case, so
 * success is visible only through the listener.
 */
package com.braverel.shopteo.modules.backup.drive;

import android.content.Context;

import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveId;

public class DriveContentsReadTask extends ProgressGoogleApiTask<DriveId, Void, String> {

    /**
     * The file name and listener are null here, so onPreExecute shows the default progress dialog.
     */
    protected DriveContentsReadTask(Context context) {
        super(context, null, false, null);
    }

    @Override
    protected String runInBackground(DriveId... params) {
        return readDriveFile(params);
    }

    @Override
    protected void onPostExecute(String contents) {
        onLoaded(contents);
    }

    protected String readDriveFile(DriveId... params) {
        DriveId driveId = params[0];
        // 268435456: open the file read-only
        DriveApi.DriveContentsResult contentsResult = driveId.asDriveFile()
                .open(getApiClient(), 268435456, null)
                .await();
        if (contentsResult.getStatus().isSuccess()) {
            DriveContents driveContents = contentsResult.getDriveContents();
            // The cancel token is checked just before the hand-over. A cancel during the open lets
            // the open finish but skips the listener.
            if (!getCancelState().isCancelled() && onResult != null) {
                onResult.onResult(driveContents.getInputStream());
            }
            // The contents are discarded after the listener returns, so the listener must read the
            // whole stream inside its call.
            driveContents.discard(getApiClient());
        }
        return null;
    }

    /**
     * Runs on the main thread and closes the progress dialog once the read attempt ends.
     */
    protected void onLoaded(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
    }
}
