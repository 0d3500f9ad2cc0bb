/*
 * Adapts ListItem entries into two row kinds: entries whose isSelected is true become headers, and
 * the rest become checkable item rows. Item rows write checkbox clicks straight to the item and
 * save it through listPage after a 200 ms delay, while feature flags choose strike-through,
 * colour, icon and uppercase styling. Separately, a position-keyed SparseBooleanArray holds the
 * selection that toggle, setSelected, onStart and onStop manage, and each change calls
 * notifyDataSetChanged. Subclasses supply the row layouts and finish each row in bindCheckItem.
 */
package com.braverel.shopteo.modules.list.classes;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.SwipeDirection;
import com.braverel.shopteo.controls.BaseListAdapter;
import com.braverel.shopteo.definitions.callbacks.CheckableListAdapter;
import com.braverel.shopteo.definitions.callbacks.CountedItem;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.utils.MiscUtils;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;

public abstract class SelectableListAdapter extends BaseListAdapter
		implements CheckableListAdapter {

	/**
	 * Keyed by adapter position and holding only true values, because unchecking deletes the key,
	 * so size() equals the number of selected positions.
	 */
	private SparseBooleanArray checkedItems;
	private boolean selectable = false;
	protected BaseItemList listPage;
	protected ListPreferences listManager;

	public SelectableListAdapter(BaseItemList listPage, ArrayList<ListItem> objects, boolean itemDraggable) {
		// Resource id 0 is passed because rows are inflated here from getItemLayoutId and
		// getHeaderLayoutId.
		super(App.getAppContext(), 0, objects);
		this.listPage = listPage;
		checkedItems = new SparseBooleanArray();

		listManager = ListPreferences.getInstance(getContext());
		this.itemDraggable = itemDraggable;
	}

	/**
	 * Combined with the manual-sorting preference, this decides whether item rows show a drag
	 * handle.
	 */
	private final boolean itemDraggable;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItem entry = getItem(position);

		View view = convertView;

		// getItemViewType decides the branch: 1 gives a header and 0 an item row, and any other
		// value returns convertView unchanged.
		switch (getItemViewType(position)) {
			case 0:
				view = getItemView(position, convertView, parent, entry);
				break;
			case 1:
				view = getHeaderView(convertView, parent, entry);
				break;
		}
		return view;
	}

	protected View getHeaderView(View convertView, ViewGroup parent, ListItem entry) {
		View view;
		HeaderHolder headerHolder;
		// Because getViewTypeCount is 2, a recycled convertView comes from the same row kind, so
		// its tag is a HeaderHolder.
		if (convertView == null) {
			headerHolder = new HeaderHolder();
			view = LayoutInflater.from(getContext()).inflate(getHeaderLayoutId(), parent, false);
			headerHolder.label = (TextView) view.findViewById(R.id.list_item_label);
			headerHolder.indicator = (ImageView) view.findViewById(R.id.list_header_indicator);

			view.setTag(headerHolder);
			view.setTag(R.id.list_item_label, headerHolder.label);
			view.setTag(R.id.list_header_indicator, headerHolder.indicator);
		} else {
			view = convertView;
			headerHolder = (HeaderHolder) view.getTag();
		}
		String label = entry.getDescription();
		// When the trial-expired flag is on, header labels are shown in upper case.
		if (FeatureFlags.isTrialExpired()) {
			label = label.toUpperCase();
		}
		headerHolder.label.setText(label);
		return view;
	}

	protected View getItemView(final int position, View convertView, ViewGroup parent, final ListItem entry) {
		View view;
		final ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();
			view = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false);
			holder.label = (TextView) view.findViewById(R.id.list_item_label);
			holder.checkBox = (CheckBox) view.findViewById(R.id.list_checkbox);
			holder.countView = (TextView) view.findViewById(R.id.list_item_count);
			holder.divider = view.findViewById(R.id.divider);
			holder.dragHandle = (ImageView) view.findViewById(R.id.list_item_drag_handler);

			view.setTag(holder);
			view.setTag(R.id.list_item_label, holder.label);
			view.setTag(R.id.list_checkbox, holder.checkBox);
			view.setTag(R.id.list_item_count, holder.countView);
			view.setTag(R.id.divider, holder.divider);
			view.setTag(R.id.list_item_drag_handler, holder.dragHandle);

			ViewUtils.setCheckBoxIcon(getContext(), holder.checkBox, false, SwipeDirection.Side.LEFT);
		} else {
			view = convertView;
			holder = (ItemHolder) convertView.getTag();
		}
		// The tag is reset on every bind, so a recycled checkbox reports the position it is
		// showing now.
		holder.checkBox.setTag(Integer.valueOf(position));
		// Every non-header entry must be a CheckableCountedItem, or this cast throws.
		final CheckableCountedItem item = (CheckableCountedItem) entry;
		if (FeatureFlags.isCategoriesEnabled() && item instanceof CountedItem) {
			holder.label.setText(item.getDescription());
			int count = ((CountedItem) item).getLabelId();
			String units = ((CountedItem) item).getLabel();
			// For example, count 3 with units "kg" shows "3 kg"; a count of 1 or less clears the
			// text but leaves the view's visibility as it was.
			if (count > 1) {
				String countUnits = Integer.toString(count) + " " + units;
				holder.countView.setText(countUnits);
				holder.countView.setVisibility(View.VISIBLE);
			} else {
				holder.countView.setText(null);
			}
		} else {
			holder.label.setText(item.getDisplayLabel());
			holder.countView.setVisibility(View.GONE);
		}
		holder.checkBox.setChecked(item.isChecked());
		final View itemView = view;
		// A new listener is set on each bind, capturing this position and item, so a recycled row
		// never acts on an item it used to show.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// The item takes the checkbox's new state at once, and saving waits 200 ms on
				// MiscUtils.runDelayed.
				item.setChecked(((CheckBox) clickedView).isChecked());
				if (FeatureFlags.isSortEnabled()) {
					bindCheckItem(position, itemView, holder, item);
				}
				if (FeatureFlags.isSyncEnabled()) {
					ViewUtils.setCheckBoxIcon(getContext(), holder.checkBox, ((CheckBox) clickedView).isChecked(), SwipeDirection.Side.LEFT);
				}
				MiscUtils.runDelayed(200, new MiscUtils.DelayedAction() {
					@Override
					public void onDelayed() {
						listPage.saveItem(item);
					}
				});
			}
		});
		if (FeatureFlags.isSyncEnabled()) {
			ViewUtils.setCheckBoxIcon(getContext(), holder.checkBox, ((CheckableCountedItem) entry).isChecked(), SwipeDirection.Side.LEFT);
		}
		if (FeatureFlags.isBackupEnabled()) {
			if (item.isChecked()) {
				holder.label.setPaintFlags(holder.label.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				// Clearing removes only the strike-through flag and keeps the other paint flags.
				holder.label.setPaintFlags(holder.label.getPaintFlags()
						& ~Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
		if (FeatureFlags.isNotifications()) {
			if (item.isChecked()) {
				holder.label.setTextColor(
						ContextCompat.getColor(App.getAppContext(), R.color.colorListItemTextChecked));
			} else {
				holder.label.setTextColor(
						ContextCompat.getColor(App.getAppContext(), R.color.colorListItemTextPrimary));
			}
		}

		// Runs after all the shared styling, so the subclass sees and can override the final row
		// state.
		bindCheckItem(position, view, holder, item);

		// While listPage reports loaded, checking is blocked and no drag handle shows; otherwise a
		// handle shows only if rows are draggable and manual sorting is on.
		if (listPage.isLoaded()) {
			if (FeatureFlags.isDarkTheme()) {
				holder.checkBox.setVisibility(View.INVISIBLE);
			} else {
				holder.checkBox.setEnabled(false);
			}
			holder.dragHandle.setVisibility(View.GONE);
		} else {
			if (FeatureFlags.isDarkTheme()) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setEnabled(true);
			}
			if (itemDraggable && listManager.isManualSorting()) {
				holder.dragHandle.setVisibility(View.VISIBLE);
			} else {
				holder.dragHandle.setVisibility(View.GONE);
			}
		}

		return view;
	}

	protected abstract void bindCheckItem(final int position, final View view, final ItemHolder holder, final CheckableCountedItem item);

	protected abstract int getItemLayoutId();
	protected abstract int getHeaderLayoutId();

	protected boolean isItemChecked(int position) {
		// Returns false for positions never selected.
		return checkedItems.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		ListItem item = getItem(position);
		// Must stay consistent with the switch in getView and with the count of 2 in
		// getViewTypeCount.
		return item.isSelected() ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void toggle(int position) {
		// Flips a position's membership in the selection, for example from absent to present.
		applyItemChecked(position,
				!checkedItems.get(position));
	}

	@Override
	public void setSelected(int position, boolean value) {
		applyItemChecked(position, value);
	}

	@Override
	public void onStop() {
		// Uses a new map rather than clearing the old one, so a map obtained earlier from
		// getSelectedMap keeps its old contents.
		checkedItems = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public void applyItemChecked(int position, boolean value) {
		if (value) {
			// Unselecting deletes the key instead of storing false, which keeps getCheckedCount
			// equal to the number of selected positions.
			checkedItems.put(position, value);
		} else {
			checkedItems.delete(position);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCheckedCount() {
		return checkedItems.size();
	}

	@Override
	public SparseBooleanArray getSelectedMap() {
		// Returns the live internal map, so changes made through it affect this adapter until
		// onStop replaces it.
		return checkedItems;
	}

	@Override
	public void onStart() {
		// Marks every non-header position and keeps existing entries; for example, 5 rows
		// including 2 headers give 3 marked positions.
		int count = getCount();
		for (int position = 0; position < count; position++) {
			if (!getItem(position).isSelected()) {
				checkedItems.put(position, true);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isEmpty() {
		super.isEmpty();

		return super.isEmpty();
	}

	@Override
	public void setEnabled(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * Caches a row's views so a rebind skips the findViewById lookups.
	 */
	protected static class ItemHolder {
		TextView label;
		CheckBox checkBox;
		TextView countView;
		View divider;
		ImageView dragHandle;
	}

	protected static class HeaderHolder {
		TextView label;
		ImageView indicator;
	}
}
