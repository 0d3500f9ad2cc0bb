/*
 * Turns the list's filtered items into plain text and offers it through a share chooser. getBody
 * writes one line per item: headers in upper case, other items as "- " or "+ " for unchecked or
 * checked, then a quantity, then the name. share puts that text into an email-typed ACTION_SEND
 * intent as the chooser's target. It then adds a separate text/plain entry for each app that
 * handles text sharing.
 */
package com.braverel.shopteo.modules.list;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.CountedItem;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.classes.BaseItemList;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;
import com.braverel.shopteo.utils.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class ListShareHelper {
    private AppCompatActivity activity;
    private BaseItemList list;

    public ListShareHelper(AppCompatActivity activity, BaseItemList list) {
        this.activity = activity;
        this.list = list;
    }

    public void share() {
        Resources res = activity.getResources();

        String body = getBody();
        String subject = getSubject();

        Intent send = new Intent();

        send.setAction(Intent.ACTION_SEND);
        // htmlEncode runs first so that characters such as < and & in item names show up as
        // written. Newlines then become <br> so that Html.fromHtml keeps the line breaks.
        send.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(TextUtils.htmlEncode(body).replace("\n", "<br>")));
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.setType("message/rfc822");

        PackageManager pm = activity.getPackageManager();
        // This intent is used only for the package query below, to find every app that accepts
        // plain-text shares.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent openInChooser = Intent.createChooser(send,
                res.getString(R.string.menu_share_list));

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // An app whose package contains "android.email" gets no entry of its own; instead, the
            // main email intent is bound to that package.
            if(packageName.contains("android.email")) {
                send.setPackage(packageName);
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, body);
                // Gmail also receives the subject, with the type switched to message/rfc822.
                if (packageName.contains("android.gm")) {
                    // If Gmail is used
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.setType("message/rfc822");
                }
                // Each entry shows the app's own label and icon, with its package name given as
                // the source package.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // These intents are listed in the chooser alongside the apps that match the main email
        // intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                intentList.toArray(new LabeledIntent[intentList.size()]));

        activity.startActivity(openInChooser);
    }

    private String getSubject() {
        return TextFormatter.getNameListText(list.getTitle());
    }

    private String getBody() {
        String text = "";
        for (ListItem item : list.getFilteredItems()) {
            String itemText;
            // An item whose isSelected is true is printed as a header line: its name in upper
            // case, with no mark or quantity.
            boolean headerMark = item.isSelected();
            String name = item.getDescription();
            if(headerMark) {
                itemText = name.toUpperCase();
            } else {
                // Non-header items are cast to CheckableCountedItem, so any other item type throws
                // a ClassCastException here.
                CheckableCountedItem checkableCountedItem = (CheckableCountedItem) item;
                boolean checked = checkableCountedItem.isChecked();
                int amount = 1;

                if(item instanceof CountedItem) {
                    // The quantity comes from getLabelId when the item implements CountedItem;
                    // otherwise it stays at 1.
                    amount = ((CountedItem) item).getLabelId();
                }

                String check = "- ";
                if(checked) check = "+ ";
                String quantity = " ";
                // Only amounts above 1 are printed. A checked item with amount 3 named "Milk"
                // gives "+ 3x Milk", while amount 1 gives "+  Milk" with the single-space
                // placeholder.
                if(amount > 1) {
                    quantity = String.valueOf(amount) + "x ";
                }
                itemText = check + quantity + name;
            }
            text = text + itemText + "\n";
        }
        String footer = getFooter();
        text += footer;
        return text;
    }

    private String getFooter() {
        String footer = "";
        // The footer is empty, so the body ends with the last item's newline.
        return footer;
    }
}
