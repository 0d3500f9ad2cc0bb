/*
 * A checklist adapter that supplies card layouts and picks the background of a checkable row from
 * two sources: the adapter's selection state and the item's own checked flag.
 */
package com.braverel.shopteo.modules.list.classes;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.CheckableListAdapter;
import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.ArrayList;

public class ChecklistAdapter extends SelectableListAdapter implements CheckableListAdapter
{
    public ChecklistAdapter(final BaseItemList listPage, final ArrayList<ListItem> items, final boolean dragEnabled)
    {
        // All three arguments go to the parent unchanged.
        super(listPage, items, dragEnabled);
    }

    @Override
    protected int getHeaderLayoutId()
    {
        return R.layout.card_checklist_header;
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.card_list_item_with_checkbox_and_dragger;
    }

    @Override
    protected void bindCheckItem(final int position, final View view, final ItemHolder holder, final CheckableCountedItem item)
    {
        // Selection wins: a selected row gets the action-mode colour whatever its checked state.
        if (this.isItemChecked(position))
        {
            view.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.colorActionModeItemSelected));
        }
        else
        {
            // The checked background is used only when drag sort is on and the list settings show
            // checked items apart (any grouping other than none).
            if (item.isChecked() && FeatureFlags.isDragSort() && this.listPage.getSettings().isGroupingShown())
            {
                // Example: a checked item with drag sort on and grouping shown gets this drawable;
                // the same item with grouping off falls through to the default one.
                view.setBackgroundResource(R.drawable.custom_card_list_item_selector_checked_bg);
            }
            else
            {
                // Each branch sets a background, so a view never keeps the one it had from an
                // earlier bind.
                view.setBackgroundResource(R.drawable.custom_card_list_item_selector_bg);
            }
        }
    }
}
