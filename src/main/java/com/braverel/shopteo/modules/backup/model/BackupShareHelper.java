/*
 * Builds and launches an Android share chooser for a backup zip file. shareBackup turns the file
 * path into a file Uri and sends it with a subject through an ACTION_SEND intent. It then queries
 * every activity that accepts a zip via ACTION_SEND and adds a targeted LabeledIntent for each one
 * as an extra chooser entry. Packages whose name contains "android.email" are handled differently:
 * the base intent is pinned to that package instead.
 */
package com.braverel.shopteo.modules.backup.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import com.braverel.shopteo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupShareHelper {

    private Context context;

    public BackupShareHelper(Context context) {
        this.context = context;
    }

    /**
     * backupFilePath must be a file system path, because Uri.fromFile builds a file Uri from it;
     * backupFileDisplayName only feeds the subject text.
     */
    public void shareBackup(String backupFilePath, String backupFileDisplayName) {

        Resources res = context.getResources();

        String message = buildShareMessage(backupFileDisplayName);
        String subjectText = buildSubject(backupFileDisplayName);

        final Uri uri = Uri.fromFile(new File(backupFilePath));
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
        intent.setType("application/zip");

        String title = res.getString(R.string.backup_page_btn_send_text);

        final PackageManager packageManager = context.getPackageManager();

        // A separate query intent carrying only the action and the zip type, so the lookup lists
        // every activity able to receive a zip share, whatever the extras.
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.setType("application/zip");

        Intent chooser = Intent.createChooser(intent, title);
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(mailIntent, 0);

        List<LabeledIntent> incList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            // A package containing "android.email" gets no extra entry; instead the base intent
            // wrapped by the chooser is restricted to that package.
            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
            } else {
                Intent emailIntent = new Intent();
                emailIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                emailIntent.setAction(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                emailIntent.setType("application/zip");
                // Only packages whose name contains "android.gm" receive the subject extra on
                // their targeted intent; the others get just the stream.
                if (packageName.contains("android.gm")) {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
                }
                // Wrapping the explicit intent with the activity's own label and icon makes it
                // appear in the chooser like a normal target.
                incList.add(new LabeledIntent(emailIntent, packageName, ri.loadLabel(packageManager), ri.icon));
            }
        }
        Intent openInChooser = chooser;

        LabeledIntent[] extraIntents = incList.toArray(new LabeledIntent[incList.size()]);
        // EXTRA_INITIAL_INTENTS places the targeted intents in the chooser list alongside the apps
        // resolved for the base intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        context.startActivity(openInChooser);
    }

    private String buildShareMessage(String date) {
        return  "Shopteo backup created " + date + getSuffix();
    }

    private String getSuffix() {
        String suffix = "";
        return suffix;
    }

    /**
     * Prefixes the given text with "Shopteo backup - ", and is used as the subject in shareBackup.
     */
    public String buildSubject(String date) {
        return "Shopteo backup - " + date;
    }
}
