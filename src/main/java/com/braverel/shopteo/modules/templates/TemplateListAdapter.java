/*
 * ArrayAdapter that renders TemplateItem rows for the templates list, inflating
 * list_item_templates and caching its child views in a ViewHolder stored as the row's tag. Each
 * bind sets the label from the item's description. It shows the count or hides the count view
 * depending on FeatureFlags.isAdsEnabled. Taps on the menu dots go to the ItemListener with the
 * position, row and item.
 */
package com.braverel.shopteo.modules.templates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ItemListener;
import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.ArrayList;

class TemplateListAdapter extends ArrayAdapter<ListItem> {

    private static class ViewHolder {
        ImageView menuButton;
        TextView labelView;
        TextView countView;
    }

    private ItemListener listener;

    /**
     * Uses the application context; resource 0 is passed because getView inflates its own layout.
     */
    public TemplateListAdapter(ArrayList<ListItem> items, ItemListener listener) {
        super(App.getAppContext(), 0, items);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final TemplateItem item = (TemplateItem) getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_templates, parent, false);

            // Initiate UI elements
            viewHolder.menuButton = (ImageView) convertView.findViewById(R.id.list_item_menu_dots);
            viewHolder.labelView = (TextView) convertView.findViewById(R.id.list_item_label);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.list_item_count);

            // The plain tag holds the holder that is read back on reuse, and the keyed tags expose
            // each child view on its own.
            convertView.setTag(viewHolder);
            convertView.setTag(R.id.list_item_menu_dots, viewHolder.menuButton);
            convertView.setTag(R.id.list_item_label, viewHolder.labelView);
            convertView.setTag(R.id.list_item_count, viewHolder.countView);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Bind actions for the current position, also on reused rows
        final View row = convertView;
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and item, not those it was first created for.
        viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMenuButtonClick(position, row, item);
            }
        });

        // Populate the data into the template data
        viewHolder.labelView.setText(item.getDescription());

        if (FeatureFlags.isAdsEnabled()) {
            // Prepare item count
            final String itemCount = Integer.toString(item.getCount());
            viewHolder.countView.setText(itemCount);
        } else {
            // Visibility is changed only in this branch; the count branch leaves it as it is on
            // reused rows.
            viewHolder.countView.setVisibility(View.GONE);
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
