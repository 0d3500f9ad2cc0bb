/*
 * Feeds a ListView with list summaries and separator headers from one ListItem array.
 * getItemViewType treats items whose isSelected() is true as headers (type 1) and all others as
 * list rows (type 0); getView dispatches on that type, and isEnabled makes headers unclickable.
 * Each row kind keeps its child views in a holder stored as the view's tag, so recycled views skip
 * findViewById. List rows show the formatted date, label, progress, total price and a menu button
 * that reports to the ItemListener. The row for the navigator's active list gets a highlighted
 * background.
 */
package com.braverel.shopteo.modules.masterList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ItemListener;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.utils.DateUtils;
import com.braverel.shopteo.utils.TextFormatter;

import java.util.ArrayList;

class MasterListAdapter extends ArrayAdapter<ListItem> {

    private ItemListener listener;
    /**
     * Starts at -1 and is compared with the navigator's active list id when the row background is
     * chosen.
     */
    private int lastActiveId = -1;

    public MasterListAdapter(ArrayList<ListItem> shops, ItemListener listener) {
        // Resource id 0 is passed because getView inflates its own layouts.
        super(App.getAppContext(), 0, shops);

        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItem item = getItem(position);
        int dataType = getItemViewType(position);
        switch (dataType) {
            case 0:
                view = bindItemRow(position, view, parent, item);
                break;
            case 1:
                view = bindHeaderRow(position, view, parent, item);
                break;
        }
        return view;
    }

    private View bindItemRow(final int position, View view, ViewGroup parent, ListItem data) {
        // Every non-header item is cast to MasterListItem, so apart from headers the data must
        // hold only that type.
        final MasterListItem item = (MasterListItem) data;

        RowHolder holder;
        if(view == null) {
            holder = new RowHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_master_list, parent, false);

            holder.dateView = (TextView) view.findViewById(R.id.list_item_date);
            holder.menuButton = (ImageView) view.findViewById(R.id.list_item_menu_dots);
            holder.labelView = (TextView) view.findViewById(R.id.list_item_label);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.list_item_progress_bar);
            holder.progressTextView = (TextView) view.findViewById(R.id.list_item_progress_text);
            holder.priceView = (TextView) view.findViewById(R.id.list_item_price);

            final View rowView = view;
            holder.menuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onMenuButtonClick(position, rowView, item);
				}
			});

            // The holder goes in the unkeyed tag slot, which the reuse branch reads back; the
            // keyed tags also store each child under its own view id.
            view.setTag(holder);

            view.setTag(R.id.list_item_date, holder.dateView);
            view.setTag(R.id.list_item_menu_dots, holder.menuButton);
            view.setTag(R.id.list_item_label, holder.labelView);
            view.setTag(R.id.list_item_progress_bar, holder.progressBar);
            view.setTag(R.id.list_item_progress_text, holder.progressTextView);
            view.setTag(R.id.list_item_price, holder.priceView);
        }
        else {
            holder = (RowHolder) view.getTag();
        }

        holder.dateView.setTag(position);
        // The stored date is rewritten as dd.MM.yyyy; an empty result is replaced with the
        // placeholder text for a missing date.
        String date = DateUtils.reformatDefaultDate(item.getDateText(), "dd.MM.yyyy");
        if(date.isEmpty()) {
            date = TextFormatter.getLackOfDateText();
        }
        holder.dateView.setText(date);
        holder.labelView.setText(item.getDisplayLabel());
        holder.progressBar.setProgress(item.getProgressPercent());
        holder.progressTextView.setText(item.getProgressText());
        // The price text is the two-decimal total, a space, and the currency symbol from
        // FeatureFlags.
        String price = TextFormatter.formatTwoDecimals(item.getTotalPrice()) + " " + FeatureFlags.currencySymbol;
        holder.priceView.setText(price);

        int id = Navigator.getInstance().getActiveListId();
        // A recycled view may still carry the active background, so the else branch resets it; an
        // item whose description id equals the active id gets the active background unless
        // lastActiveId equals that id too.
        if(lastActiveId != id && item.getDescriptionId() == id) {
            view.setBackgroundResource(R.drawable.travels_list_item_selector_active_bg);
        }
        else {
            view.setBackgroundResource(R.drawable.travels_list_item_selector_bg);
        }

        return view;
    }

    private View bindHeaderRow(int position, View view, ViewGroup parent, ListItem data) {
        HeaderHolder holder;
        if(view == null) {
            holder = new HeaderHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.travels_list_header, parent, false);

            holder.labelView = (TextView) view.findViewById(R.id.list_item_label);

            view.setTag(holder);

            view.setTag(R.id.list_item_label, holder.labelView);
        }
        else {
            holder = (HeaderHolder) view.getTag();
        }
        holder.labelView.setText(data.getDescription());
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getItem(position);
        // isSelected serves as the header marker here; the same test drives getView and isEnabled.
        return item.isSelected() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView recycle header and row views separately, so the convertView that
        // reaches each bind method has that method's layout.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows return false, so they cannot be clicked.
        return !getItem(position).isSelected();
    }

    private static class HeaderHolder {
        TextView labelView;
    }

    private static class RowHolder {
        TextView dateView;
        ImageView menuButton;
        TextView labelView;
        ProgressBar progressBar;
        TextView progressTextView;
        TextView priceView;
    }

}
