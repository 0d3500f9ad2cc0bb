/*
 * Backs a list of item rows and header rows and tracks which positions are selected.
 * getItemViewType treats an item whose isSelected returns true as a header, and getView hands it
 * to bindHeader and everything else to bindItem; each builds or reuses a view with a holder.
 * Selection lives in a SparseBooleanArray keyed by position: toggle, setSelected and
 * applyItemChecked change it and redraw, onStart selects every non-header row, and onStop drops
 * all selection. Edit mode and the manual sorting preference decide whether the drag handle shows.
 */
package com.braverel.shopteo.modules.list.classes;

import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.BaseListAdapter;
import com.braverel.shopteo.definitions.callbacks.CheckableListAdapter;
import com.braverel.shopteo.definitions.callbacks.ListController;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.ListPreferences;

import java.util.ArrayList;

public class ListAdapter extends BaseListAdapter implements CheckableListAdapter
{
    private ListController listener;
    private boolean editMode;
    /**
     * Holds only true entries, since unchecked positions are deleted, so its size is the number of
     * selected rows; keys are positions, not items.
     */
    private SparseBooleanArray selectedPositions;
    protected ListPreferences listHelper;
    private boolean dragEnabled;

    public ListAdapter(final ListController listener, final ArrayList<ListItem> items, final boolean dragEnabled)
    {
        // The layout id passed up is 0 because getView inflates its own layout for each view type.
        super(App.getAppContext(), 0, items);

        this.editMode = false;
        this.listener = listener;
        this.selectedPositions = new SparseBooleanArray();
        this.listHelper = ListPreferences.getInstance(this.getContext());
        this.dragEnabled = dragEnabled;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        final ListItem item = this.getItem(position);

        // getItemViewType returns only 0 or 1, so one branch always runs.
        switch (this.getItemViewType(position))
        {
            case 0:
                convertView = this.bindItem(position, convertView, parent, item);
                break;
            case 1:
                convertView = this.bindHeader(convertView, parent, item);
                break;
        }

        return convertView;
    }

    private View bindHeader(View convertView, final ViewGroup parent, final ListItem item)
    {
        HeaderViewHolder holder;
        if (convertView == null)
        {
            holder = new HeaderViewHolder();
            // Inflated against the parent for layout params but not attached, as the list adds the
            // view itself.
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.custom_list_header, parent, false);

            holder.label = (TextView)convertView.findViewById(R.id.list_item_label);
            holder.indicator = (ImageView)convertView.findViewById(R.id.list_header_indicator);

            // The holder goes in the default tag for reuse; the child views are also tagged under
            // their ids.
            convertView.setTag(holder);
            convertView.setTag(R.id.list_item_label, holder.label);
            convertView.setTag(R.id.list_header_indicator, holder.indicator);
        }
        else
        {
            // A reused view comes from the same view type, so its tag is a HeaderViewHolder.
            holder = (HeaderViewHolder)convertView.getTag();
        }

        final String label = item.getDescription();
        // The header text is upper-cased with the default locale only when the trial flag reports
        // expired.
        final String labelValue = FeatureFlags.isTrialExpired() ? label.toUpperCase() : label;
        holder.label.setText(labelValue);

        return convertView;
    }

    private View bindItem(final int position, View convertView, final ViewGroup parent, final ListItem item)
    {
        ItemViewHolder holder;
        if (convertView == null)
        {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.custom_list_item, parent, false);

            holder.label = (TextView)convertView.findViewById(R.id.list_item_label);
            holder.count = (TextView)convertView.findViewById(R.id.list_item_count);
            holder.dragHandle = (ImageView)convertView.findViewById(R.id.list_item_drag_handler);

            convertView.setTag(holder);
            convertView.setTag(R.id.list_item_label, holder.label);
            convertView.setTag(R.id.list_item_count, holder.count);
            convertView.setTag(R.id.list_item_drag_handler, holder.dragHandle);
        }
        else
        {
            holder = (ItemViewHolder)convertView.getTag();
        }

        // Every non-header row must hold a CountedItem, or this cast throws ClassCastException.
        final CountedItem countedItem = (CountedItem) item;

        if (FeatureFlags.isCategoriesEnabled() && countedItem instanceof com.braverel.shopteo.definitions.callbacks.CountedItem)
        {
            holder.label.setText(countedItem.getDescription());
            holder.count.setVisibility(View.VISIBLE);

            final int count = ((com.braverel.shopteo.definitions.callbacks.CountedItem) countedItem).getLabelId();
            final String separator = ((com.braverel.shopteo.definitions.callbacks.CountedItem) countedItem).getLabel();

            // Counts above 1 show a suffix: a count of 3 with label L gives "3 L"; a count of 1 or
            // 0 clears the text but leaves the view visible.
            if (count > 1)
            {
                final String counterText = Integer.toString(count) + " " + separator;
                holder.count.setText(counterText);
            }
            else
            {
                holder.count.setText(null);
            }
        }
        else
        {
            holder.label.setText(countedItem.getDisplayLabel());
            // The view is hidden here and made visible again in the counted branch when the row
            // is recycled.
            holder.count.setVisibility(View.GONE);
        }

        // Set item background
        if (this.selectedPositions.get(position))
        {
            // The else branch restores the normal selector so a reused view does not keep a
            // highlight from another position.
            convertView.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.colorActionModeItemSelected));
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.custom_list_item_selector_bg);
        }

        // In edit mode the handle is hidden no matter the drag setting.
        if (this.isEditMode())
        {
            holder.dragHandle.setVisibility(View.GONE);
        }
        else
        {
            // The handle shows only when this adapter was built with drag enabled and the list
            // preferences ask for manual sorting.
            if (this.dragEnabled && this.listHelper.isManualSorting())
            {
                holder.dragHandle.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.dragHandle.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(final int position)
    {
        // isSelected serves here as the header marker, not as selection state.
        return this.getItem(position).isSelected() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of distinct values getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public void toggle(final int position)
    {
        // An absent position reads as false, so the first toggle selects it.
        final boolean checked = this.selectedPositions.get(position);
        this.applyItemChecked(position, !checked);
    }

    @Override
    public void setSelected(final int position, final boolean checked)
    {
        this.applyItemChecked(position, checked);
    }

    @Override
    public void onStop()
    {
        // A fresh array replaces the old one, so a map handed out earlier by getSelectedMap keeps
        // its old entries.
        this.selectedPositions = new SparseBooleanArray();
        this.notifyDataSetChanged();
    }

    public void applyItemChecked(final int position, final boolean checked)
    {
        if (checked)
        {
            // Deleting rather than storing false keeps getCheckedCount equal to the number of
            // selected rows.
            this.selectedPositions.put(position, checked);
        }
        else
        {
            this.selectedPositions.delete(position);
        }
        this.notifyDataSetChanged();
    }

    public boolean isEditMode()
    {
        return this.editMode;
    }

    @Override
    public void setEnabled(final boolean editMode)
    {
        // Only stores the flag; rows pick it up on their next bind, as no redraw is requested
        // here.
        this.editMode = editMode;
    }

    @Override
    public int getCheckedCount()
    {
        return this.selectedPositions.size();
    }

    @Override
    public SparseBooleanArray getSelectedMap()
    {
        // Returns the live array, so changes made by the caller alter the adapter's selection.
        return this.selectedPositions;
    }

    @Override
    public void onStart()
    {
        final int count = this.getCount();
        for (int i = 0; i < count; ++i)
        {
            final ListItem item = this.getItem(i);
            if (!item.isSelected())
            {
                // Example: rows header, A, B, header, C give keys 1, 2 and 4 and a checked count
                // of 3; entries already present are kept.
                this.selectedPositions.put(i, true);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty()
    {
        super.isEmpty();
        return super.isEmpty();
    }

    private static class ItemViewHolder
    {
        TextView label;
        TextView count;
        ImageView dragHandle;
    }

    private static class HeaderViewHolder
    {
        TextView label;
        ImageView indicator;
    }
}
