package com.braverel.shopteo.modules.backup.drive;

import com.google.android.gms.drive.DriveId;

public class DriveContentsReadTask extends ProgressGoogleApiTask<DriveId, Void, String> {

    /**
     * The context, file name and listener are all null here, so the progress dialog setup in
     * onPreExecute gets a null context.
     */
    protected DriveContentsReadTask() {
        super(null, null, false, null);
    }

    @Override
    protected String runInBackground(DriveId... params) {
        return readDriveFile(params);
    }

    @Override
    protected void onPostExecute(String contents) {
        onLoaded(contents);
    }

    /**
     * The contents go straight to onResult. The task result is always null.
     */
    protected String readDriveFile(DriveId... params) {
        DriveId driveId = params[0];
        // 268435456: open the file read-only
        com.google.android.gms.drive.b.a contentsResult = driveId.b()
                .a(getApiClient(), 268435456, null)
                .a();
        if (contentsResult.b().d()) {
            com.google.android.gms.drive.c driveContents = contentsResult.c();
            // Cancelled reads and reads with no listener are dropped without a message.
            if (!getCancelState().isCancelled() && onResult != null) {
                onResult.onResult(driveContents.b());
            }
        }
        return null;
    }

    protected void onLoaded(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
    }
}
