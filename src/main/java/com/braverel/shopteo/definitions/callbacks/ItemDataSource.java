/*
 * Position-indexed list store backed by an ArrayAdapter: it reads, inserts, updates, removes,
 * clears, sorts and refreshes data in a chosen RefreshMode.
 */
package com.braverel.shopteo.definitions.callbacks;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

public interface ItemDataSource extends PendingItem
{
	/**
	 * Values passed to refreshData; each implementation decides what each mode does.
	 */
	enum RefreshMode
	{INIT, RECREATE, SORT_AND_GROUP, RESET}

	ArrayList<? extends ListItem> getAllItems();

	void removeItem(int position);

	void insertItem(int position, EditableItem item);

	void refreshData(RefreshMode mode);

	int updateItem(int position, EditableItem newVal);

	ListItem getItemAt(int position);

	ArrayAdapter getArrayAdapter();

	ListItem getItem(int position);

	void clear();

	void sort();
}
