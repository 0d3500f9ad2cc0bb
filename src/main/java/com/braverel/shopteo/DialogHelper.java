/*
 * Singleton that shows a support-library DialogFragment through an activity's support fragment
 * manager.
 */
package com.braverel.shopteo;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

public class DialogHelper {
    private static DialogHelper instance = null;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showDialog(DialogFragment dialogFragment, AppCompatActivity appCompatActivity) {
        // Every dialog uses the same fixed tag, so the tag does not tell dialogs apart.
        dialogFragment.show(appCompatActivity.getSupportFragmentManager(), "open_dialog_tag");
    }
}
