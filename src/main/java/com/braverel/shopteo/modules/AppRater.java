/*
 * Decides on each call whether to show a rate-the-app dialog. It keeps three values in the
 * "APP_RATER" shared preferences: a launch count, the time of the last prompt and a disabled flag.
 * rateIfDue adds one to the count and checks it against the launch and day thresholds. It shows
 * RateDialog only when both thresholds are passed and the device is online. Before the dialog
 * appears, the counters are reset. The dialog's buttons then either open the rating path and
 * disable prompts, disable prompts outright, or just close the dialog.
 */
package com.braverel.shopteo.modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.NetworkChecker;
import com.braverel.shopteo.R;

public class AppRater {
    /**
     * Minimum number of days since the last prompt (or since the first check) before a prompt is
     * due.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;
    /**
     * The stored count must exceed this value, so the earliest prompt comes on the eleventh
     * counted call.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 10;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("APP_RATER", 0);
    }

    /**
     * Sets the flag that makes rateIfDue stop counting launches; commit writes it at once.
     */
    private static void disableRating(Activity context) {
        SharedPreferences prefs = AppRater.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("APP_RATER_DISABLED", true).commit();
    }

    public static void rateIfDue(Activity context) {
        // The whole check runs only while FeatureFlags.ratePromptEnabled is set; otherwise nothing is
        // counted or shown.
        if (FeatureFlags.ratePromptEnabled) {
            SharedPreferences prefs = AppRater.getPrefs(context);
            SharedPreferences.Editor editor = prefs.edit();
            long day_timestamp = System.currentTimeMillis();
            long last_prompt = prefs.getLong("APP_RATER_LAST_PROMPT", 0);

            // On the very first call the stored time is 0. The current time is then taken as the
            // start of the waiting period and is saved with the other edits below.
            if (last_prompt == 0) {
                editor.putLong("APP_RATER_LAST_PROMPT", day_timestamp);
                last_prompt = day_timestamp;
            }

            boolean due = false;

            if (!prefs.getBoolean("APP_RATER_DISABLED", false)) {
                // Adds one to the previous count; for example, a stored 10 becomes 11, which
                // passes the "> 10" check.
                int launch_count = prefs.getInt("APP_RATER_LAUNCHES", 0) + 1;

                // Three days is 3*24*60*60*1000L = 259,200,000 ms. Both the launch condition and
                // the day condition must hold.
                due = (launch_count > LAUNCHES_UNTIL_PROMPT
                        && day_timestamp > last_prompt + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L);

                editor.putInt("APP_RATER_LAUNCHES", launch_count);
            }

            // Show the rating request if conditions are met
            if (due && NetworkChecker.getInstance(context).isOnline()) {
                // Resets the count to 0 and restarts the day timer before the dialog is shown. The
                // next prompt therefore needs another full round of launches and days, whichever
                // button is pressed.
                editor.putInt("APP_RATER_LAUNCHES", 0).putLong("APP_RATER_LAST_PROMPT", System.currentTimeMillis())
                        .commit();

                RateDialog dialog = new RateDialog();
                // The cast requires the caller to be an AppCompatActivity.
                DialogHelper.getInstance().showDialog(dialog, (AppCompatActivity) context);
            } else {
                // Saves the new count and any first-time timestamp when no prompt is shown. When
                // rating is disabled, only the first-time timestamp can change.
                editor.commit();
            }
        }
    }

    public static class RateDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Kept so the anonymous listeners can reach the fragment's activity and dismiss it.
            final RateDialog rateDialog = this;

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.common_text_rate_app)
                    .setMessage(R.string.rate_dialog_message)
                    .setPositiveButton(R.string.rate_dialog_btn_rate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Navigator.getInstance().rateApp(rateDialog.getActivity());
                            // Disables prompts after the rating path is opened, so the user is not
                            // asked again.
                            disableRating(rateDialog.getActivity());
                            rateDialog.dismiss();
                        }
                    })
                    .setNeutralButton(R.string.rate_dialog_btn_never, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            disableRating(rateDialog.getActivity());
                            rateDialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.rate_dialog_btn_remind_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Changes no preferences; the reset done before showing means the next
                            // prompt waits for another full round.
                            rateDialog.dismiss();
                        }
                    })
                    .create();
        }
    }
}
