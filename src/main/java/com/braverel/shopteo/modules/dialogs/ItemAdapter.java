/*
 * ArrayAdapter that shows each ListItem's description in a custom_list_item row. It reuses row
 * views through a ViewHolder stored as the view's tag.
 */
package com.braverel.shopteo.modules.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter<ListItem> {
    public ItemAdapter(ArrayList<ListItem> items) {
        // Passes 0 as the layout id because getView inflates each row itself.
        super(App.getAppContext(), 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        ViewHolder viewHolder;

        // A new row is inflated only when no recycled view is offered. The holder goes into the
        // default tag, and the label is also stored under its own id key.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_list_item, parent, false);

            viewHolder.label = (TextView) convertView.findViewById(R.id.list_item_label);

            convertView.setTag(viewHolder);
            convertView.setTag(R.id.list_item_label, viewHolder.label);
        } else {
            // For a recycled row, the holder from the tag saves another findViewById call.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String itemText = item.getDescription();
        viewHolder.label.setText(itemText);

        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }
}
