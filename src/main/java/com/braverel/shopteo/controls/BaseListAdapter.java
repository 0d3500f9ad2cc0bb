package com.braverel.shopteo.controls;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ArrayAdapter of list rows with stable ids, so a row keeps its id while it is dragged to another
 * position. setItems gives ids to the rows of a new list; null drops them all.
 */
public class BaseListAdapter extends ArrayAdapter<ListItem>
{
	private final HashMap<ListItem, Long> ids = new HashMap<ListItem, Long>();
	private long nextId = 0;

	public BaseListAdapter(Context context, int resource, ArrayList<ListItem> items)
	{
		super(context, resource, items);
		setItems(items);
	}

	public void setItems(ArrayList<? extends ListItem> items)
	{
		ids.clear();
		if (items != null)
		{
			for (ListItem item : items)
			{
				getItemId(item);
			}
		}
	}

	@Override
	public long getItemId(int position)
	{
		return getItemId(getItem(position));
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	private long getItemId(ListItem item)
	{
		// Rows added after the last setItems get the next free id on first use.
		Long id = ids.get(item);
		if (id == null)
		{
			id = nextId++;
			ids.put(item, id);
		}
		return id;
	}
}
