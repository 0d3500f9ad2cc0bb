/*
 * Spinner adapter for the toolbar: the closed view shows the fixed label above the selected entry,
 * and the drop-down shows one row per entry. Entries are read from the list passed in, not from
 * the ArrayAdapter's own storage.
 */
package com.braverel.shopteo.definitions.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braverel.shopteo.R;

import java.util.ArrayList;

public class ToolbarSpinnerAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> items;
    private String label;

    public ToolbarSpinnerAdapter(Context context, int resource, String label, ArrayList<String> items) {
        super(context, resource);
        inflater = LayoutInflater.from(context);

        this.items = items;
        this.label = label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are reused through a ViewHolder kept in the view's tag, so the text views are
        // looked up only when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_spinner, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.common_page_title_view);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.toolbar_spinner_text_2);

            convertView.setTag(holder);
            convertView.setTag(R.id.common_page_title_view, holder.titleView);
            convertView.setTag(R.id.toolbar_spinner_text_2, holder.subtitleView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every position shows the same label; only the subtitle changes.
        holder.titleView.setText(label);

        String item = items.get(position);
        holder.subtitleView.setText(item);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        String item = items.get(position);
        // Drop-down rows are inflated fresh on every call, and the layout's root must itself be a
        // TextView.
        View rowView = inflater.inflate(R.layout.toolbar_spinner_dropdown_item, null);
        TextView textView = (TextView) rowView;
        textView.setText(item);

        return rowView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
    }
}
