package com.braverel.shopteo.modules.backup.drive;

import android.content.Context;

import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;
import com.google.android.gms.common.api.h;

import java.io.OutputStream;

/**
 * Uploads data given by the listener as a zip file on Drive. The file title comes from the content
 * builder.
 */
public class DriveContentsWriteTask extends ProgressGoogleApiTask<com.google.android.gms.drive.b.a, Void, Boolean> {

    private boolean cancelled = false;
    private boolean retryEnabled = true;
    private com.google.android.gms.drive.d appFolder = null;
    private final StringBuilder content;
    protected BackgroundTaskRunner.ResultListener progressListener = null;

    private final h<com.google.android.gms.drive.e.a> driveListener = new h<com.google.android.gms.drive.e.a>() {
        @Override
        public void a(com.google.android.gms.drive.e.a result) {
                // progressListener is not checked for null before this call.
                progressListener.onResult(result);
        }
    };

    public DriveContentsWriteTask(Context context, String fileName, boolean showProgress, BackgroundTaskRunner.ResultListener onResult, BackgroundTaskRunner.ResultListener progressListener, StringBuilder content) {
        super(context, fileName, showProgress, onResult);
        this.content = content;
        this.progressListener = progressListener;
    }

    @Override
    protected Boolean runInBackground(com.google.android.gms.drive.b.a... params) {
        return uploadContents(params);
    }

    @Override
    protected void onPostExecute(Boolean created) {
        onPostResult(created);
    }

    protected Boolean uploadContents(com.google.android.gms.drive.b.a... params) {
        boolean success;
        com.google.android.gms.drive.b.a driveContentsResult = params[0];

        if (!driveContentsResult.b().d()) {
            ViewUtils.showToast(context,  "Error while trying to create new file contents");
            success = false;
        } else {
            com.google.android.gms.drive.c driveContents = driveContentsResult.c();

            OutputStream outputStream = driveContents.c();
            // the listener writes the backup data into the Drive contents
            onResult.onResult(outputStream);
            String title = content.toString();
            // An empty title stops the upload without creating anything on Drive.
            if (title.isEmpty()) {
                return false;
            }
            com.google.android.gms.drive.k changeSet = new com.google.android.gms.drive.k.a()
                    .b(title)
                    .a("application/zip")
                    .a();
            // This is the last point where a cancel stops the upload. After the create call
            // starts, the file is made anyway.
            if (getCancelState().isCancelled()) {
                return false;
            }
            com.google.android.gms.drive.a.h.b(getApiClient())
                    .a(getApiClient(), changeSet, driveContents)
                    .a(driveListener);

            // True means the create was started, not that it finished. The final result reaches
            // driveListener.
            success = true;
        }
        return success;
    }

    protected void onPostResult(Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
    }

}
