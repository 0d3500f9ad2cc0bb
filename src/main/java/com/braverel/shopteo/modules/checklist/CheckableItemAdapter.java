package com.braverel.shopteo.modules.checklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.SwipeDirection;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Adapter for checkable rows whose check state is kept in a boolean array indexed by row position
 * rather than only in the items.
 */
public class CheckableItemAdapter extends ArrayAdapter<ListItem>{

    /**
     * Static, so every adapter instance shares the array most recently passed to a constructor;
     * assigning through this in the constructor overwrites it for all.
     */
    public static boolean[] checkedStates = null;

    public CheckableItemAdapter(ArrayList<ListItem> checkableItems, boolean[] checkedStates) {
        super(App.getAppContext(), 0, checkableItems);
        this.checkedStates = checkedStates;
    }

    private static class ViewHolder {
        TextView label;
        CheckBox checkBox;
        TextView countView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final CheckableItem item = (CheckableItem) getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag

        // The change listener attached only here finds its item through the checkbox's position
        // tag, so it follows whichever row the view currently shows after recycling.
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_mix2, parent, false);

            viewHolder.label = (TextView) convertView.findViewById(R.id.list_item_label);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.list_checkbox);

            viewHolder.countView = (TextView) convertView.findViewById(R.id.list_item_count);

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ((CheckableItem) getItem((Integer) buttonView.getTag())).setChecked(buttonView.isChecked());
                }
            });


            // Cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
            convertView.setTag(R.id.list_item_label, viewHolder.label);
            convertView.setTag(R.id.list_checkbox, viewHolder.checkBox);

            convertView.setTag(R.id.list_item_count, viewHolder.countView);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The checkbox tag records the position the row currently shows.
        viewHolder.checkBox.setTag(position);
        // Populate the data into the template view using the data object
        viewHolder.label.setText(item.getDescription());

        // checkedStates must hold at least as many entries as the adapter has items, or this index
        // throws.
        viewHolder.checkBox.setChecked(checkedStates[position]);

        // Re-set on every bind so the click writes to the current position, replacing the listener
        // left by a previous binding.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkedStates[position] = ((CheckBox) v).isChecked();
                viewHolder.checkBox.setChecked(checkedStates[position]);
                if (FeatureFlags.isSyncEnabled()) {
                    ViewUtils.setCheckBoxIcon(getContext(), viewHolder.checkBox, ((CheckBox) v).isChecked(), SwipeDirection.Side.LEFT);
                }
            }
        });
        // The item is synced from the array each bind, so the array is the source of truth for
        // check state.
        item.setChecked(checkedStates[position]);
        if (FeatureFlags.isSyncEnabled()) {
            ViewUtils.setCheckBoxIcon(getContext(), viewHolder.checkBox, item.isChecked(), SwipeDirection.Side.LEFT);
        }

        // Counts are shown only when ads are enabled; otherwise the count view is hidden.
        if (FeatureFlags.isAdsEnabled()){
            String txt = Integer.toString(item.getCount());
            viewHolder.countView.setText(txt);
        } else {
            viewHolder.countView.setVisibility(View.GONE);
        }
        if (FeatureFlags.isRewardedAds()){
        }
        return convertView;
    }

}
