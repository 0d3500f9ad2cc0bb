/*
 * AsyncTask base that shows a progress dialog before the background work starts and dismisses it
 * when the result arrives. The dialog helpers receive this task as its CancelListener. isChecked
 * sets the shared CancelToken and cancels the task, so background code can poll getCancelFlag to
 * stop early.
 */
package com.braverel.shopteo.definitions.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.braverel.shopteo.definitions.callbacks.CancelListener;
import com.braverel.shopteo.utils.ViewUtils;

public abstract class ProgressTask extends AsyncTask<String, Void, String> implements CancelListener {

    private ProgressDialog progressDialog;
    private boolean cancelable;
    private String message = null;

    private CancelToken cancelFlag;
    private Context context;

    public ProgressTask(Context context, String message) {
        super();
        // The two-argument form is never cancelable.
        this.cancelable = false;
        this.context = context;
        this.message = message;
        this.cancelFlag = new CancelToken();
    }

    public ProgressTask(Context context, String message, boolean cancelable) {
        super();
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
        this.cancelFlag = new CancelToken();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A null message falls back to the default progress dialog.
        if(message != null) {
            progressDialog = ViewUtils.createProgressDialog(context, this, message, cancelable);
            progressDialog.show();
        } else {
            progressDialog = ViewUtils.createDefaultProgressDialog(context, this, cancelable);
            progressDialog.show();
        }

    }

    @Override
    protected void onPostExecute(String result) {
        String resultMessage = result;
        dismissProgress(resultMessage);
    }

    /**
     * The base version only dismisses the dialog; the message is there for subclasses that
     * override this.
     */
    protected void dismissProgress(String message) {
        progressDialog.dismiss();
    }

    @Override
    public boolean isChecked() {
        cancelFlag.setCancelled(true);

        return super.cancel(true);
    }

    public CancelToken getCancelFlag() {
        return cancelFlag;
    }
}
