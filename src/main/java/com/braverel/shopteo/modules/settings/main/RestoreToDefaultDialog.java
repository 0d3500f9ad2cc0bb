/*
 * Confirmation preference dialog for resetting the app. On confirm it clears the category cache
 * inside a ProgressTask created with a progress message, and shows a finish toast once the task
 * completes.
 */
package com.braverel.shopteo.modules.settings.main;

import android.content.Context;
import android.util.AttributeSet;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.definitions.classes.ProgressTask;
import com.braverel.shopteo.modules.settings.CommonConfirmPreferenceDialog;
import com.braverel.shopteo.utils.ViewUtils;

public class RestoreToDefaultDialog extends CommonConfirmPreferenceDialog {

    public RestoreToDefaultDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String defaultMessage() {
        return context.getString(R.string.pref_dialog_restore_reset_app);
    }

    @Override
    protected void onConfirmed() {
        String initMsg =
                getContext().getString(R.string.progress_dialog_msg_restore_to_default);

        new ProgressTask(context, initMsg) {

            @Override
            protected String doInBackground(String... params) {

                // The only work done in doInBackground; the null result is just passed on to
                // onPostExecute.
                CategoryCache.getInstance().clearAll();

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // The qualified outer reference picks the dialog's context field rather than any
                // context member of the anonymous ProgressTask.
                ViewUtils.showToast(RestoreToDefaultDialog.this.context, RestoreToDefaultDialog.this.context.getString(
                        R.string.progress_dialog_msg_restore_to_default_finish));
            }

        }.execute();
    }
}
