/*
 * A preference that shows a yes/no dialog and calls onConfirmed only when the positive button
 * closes it. Subclasses override the default text methods and onConfirmed, and nothing is stored.
 */
package com.braverel.shopteo.modules.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.braverel.shopteo.R;

public class CommonConfirmPreferenceDialog extends DialogPreference {

    protected Context context;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonConfirmPreferenceDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Nothing is saved, so the preference acts only as a trigger for the dialog.
        setPersistent(false);
        // Called from the constructor, so overrides of the default text methods run before
        // subclass fields are initialized and may rely only on context.
        setupDialog();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            onConfirmed();
        }
    }


    private void setupDialog() {
        setDialogTitle(defaultTitle());
        setDialogMessage(defaultMessage());
        setPositiveButtonText(defaultPositiveText());
        setNegativeButtonText(defaultNegativeText());
    }


    /**
     * Subclasses override this and defaultMessage to give the dialog a title and message.
     */
    protected String defaultTitle() {
        return null;
    }

    protected String defaultMessage() {
        return null;
    }

    protected String defaultPositiveText() {
        return context.getString(R.string.common_dialog_yes);
    }

    protected String defaultNegativeText() {
        return context.getString(R.string.common_dialog_no);
    }


    protected void onConfirmed() {
    }
}
