/*
 * Declares how a list's items are replaced as a whole and how one item moves between indexes.
 */
package com.braverel.shopteo.controls;

import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.ArrayList;

public interface ListDataCallback
{
	void setItems(ArrayList<? extends ListItem> items);

	void moveItem(ArrayList items, int fromIndex, int toIndex);
}
