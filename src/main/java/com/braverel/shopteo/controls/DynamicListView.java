package com.braverel.shopteo.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.braverel.shopteo.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ListView whose rows are reordered by dragging their drag handle, the view a row keeps under the
 * list_item_drag_handler tag. Each step over a neighbouring row goes to the drag handler's
 * moveItem and is then swapped in the list items; the drop hands the final list to setItems.
 */
public class DynamicListView extends ListView
{
	private ArrayList listItems;
	private ListDataCallback dragHandler;
	private int dragPosition = INVALID_POSITION;

	public DynamicListView(Context context)
	{
		super(context);
	}

	public DynamicListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DynamicListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** The list the adapter shows, so swaps in it show in the list view. */
	public void setListItems(ArrayList listItems)
	{
		this.listItems = listItems;
	}

	public void setDragHandler(ListDataCallback dragHandler)
	{
		this.dragHandler = dragHandler;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragHandler != null && isOnDragHandle(event))
		{
			dragPosition = pointToPosition((int) event.getX(), (int) event.getY());
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (dragPosition == INVALID_POSITION)
		{
			return super.onTouchEvent(event);
		}

		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_MOVE:
				int target = pointToPosition((int) event.getX(), (int) event.getY());
				// One step at a time, so a fast move still swaps with every row passed over.
				while (target != INVALID_POSITION && target != dragPosition)
				{
					int next = target > dragPosition ? dragPosition + 1 : dragPosition - 1;
					// A row stays among rows of its own kind: it does not pass a header.
					if (listItems.get(next).getClass() != listItems.get(dragPosition).getClass())
					{
						break;
					}
					dragHandler.moveItem(listItems, dragPosition, next);
					Collections.swap(listItems, dragPosition, next);
					dragPosition = next;
					notifyAdapter();
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragPosition = INVALID_POSITION;
				dragHandler.setItems(listItems);
				break;
		}
		return true;
	}

	private boolean isOnDragHandle(MotionEvent event)
	{
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		if (position == INVALID_POSITION)
		{
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row == null ? null : (View) row.getTag(R.id.list_item_drag_handler);
		if (handle == null || handle.getVisibility() != View.VISIBLE)
		{
			return false;
		}
		int[] location = new int[2];
		handle.getLocationOnScreen(location);
		return event.getRawX() >= location[0] && event.getRawX() < location[0] + handle.getWidth()
				&& event.getRawY() >= location[1] && event.getRawY() < location[1] + handle.getHeight();
	}

	private void notifyAdapter()
	{
		Adapter adapter = getAdapter();
		if (adapter instanceof WrapperListAdapter)
		{
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		((BaseAdapter) adapter).notifyDataSetChanged();
	}
}
