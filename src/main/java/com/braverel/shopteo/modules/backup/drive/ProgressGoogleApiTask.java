/*
 * Adds a cancellable progress dialog and a result listener to GoogleApiTask. onPreExecute shows a
 * dialog and passes this task to the dialog factory as its CancelListener. The dialog names the
 * file when fileName was given. A cancel marks the task's CancelToken and interrupts the
 * background work, so subclasses check getCancelState between their steps.
 */
package com.braverel.shopteo.modules.backup.drive;

import android.app.ProgressDialog;
import android.content.Context;

import com.braverel.shopteo.definitions.classes.CancelToken;
import com.braverel.shopteo.definitions.callbacks.CancelListener;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;

public abstract class ProgressGoogleApiTask<Params, Progress, Result> extends GoogleApiTask<Params, Progress, Result> implements CancelListener {

    protected Context context;
    private CancelToken cancelState;
    private String fileName = null;
    private boolean showProgress = false;
    protected ProgressDialog progressDialog;
    protected BackgroundTaskRunner.ResultListener onResult = null;

    public ProgressGoogleApiTask(Context context, String fileName, boolean showProgress, BackgroundTaskRunner.ResultListener onResult) {
        super(context);
        this.context = context;
        this.fileName = fileName;
        this.showProgress = showProgress;
        this.cancelState = new CancelToken();
        this.onResult = onResult;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (fileName != null) {
            // A non-null fileName picks the dialog that names the file. Otherwise the default
            // dialog is used, as DriveContentsReadTask does by passing null.
            progressDialog = ViewUtils.createProgressDialog(context, this, fileName, showProgress);
            progressDialog.show();
        } else {
            progressDialog = ViewUtils.createDefaultProgressDialog(context, this, showProgress);
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // Closes the dialog on the main thread once the background work has returned.
        progressDialog.dismiss();
    }

    @Override
    public boolean isChecked() {
        cancelState.setCancelled(true);
        return cancel(true);
    }

    public CancelToken getCancelState() {
        return cancelState;
    }
}
