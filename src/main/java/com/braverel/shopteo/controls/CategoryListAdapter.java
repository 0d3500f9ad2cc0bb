/*
 * Renders each category row by inflating categories_list_item only when the list has no recycled
 * view to reuse, and keeps its label and drag handle in a holder stored as the view's tag. When a
 * view is reused, the holder is read back from the tag, so only the label text is set again for
 * the new position.
 */
package com.braverel.shopteo.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseListAdapter
{
	public CategoryListAdapter(int layoutId, ArrayList<ListItem> items)
	{
		super(App.getAppContext(), layoutId, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListItem category = getItem(position);

		CategoryViewHolder holder;
		if (convertView == null)
		{
			holder = new CategoryViewHolder();

			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Passing parent with attachToRoot false lets the row take its layout params from the
			// list while the list itself attaches the row.
			convertView = inflater.inflate(R.layout.categories_list_item, parent, false);

			holder.label = (TextView) convertView.findViewById(R.id.list_item_label);
			holder.dragHandle = (ImageView) convertView.findViewById(R.id.list_item_drag_handler);

			convertView.setTag(holder);

			// The label and handle are also tagged under their own ids, so code that holds only
			// the row view can get them by id without the holder.
			convertView.setTag(R.id.list_item_label, holder.label);
			convertView.setTag(R.id.list_item_drag_handler, holder.dragHandle);
		}
		else
		{
			holder = (CategoryViewHolder) convertView.getTag();
		}

		holder.label.setText(category.getDescription());

		return convertView;
	}

	private static class CategoryViewHolder
	{
		TextView label;
		ImageView dragHandle;
	}

}
