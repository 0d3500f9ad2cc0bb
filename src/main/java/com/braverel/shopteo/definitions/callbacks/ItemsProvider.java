/*
 * PendingItem that exposes its list of ListItems and can reload it.
 */
package com.braverel.shopteo.definitions.callbacks;

import java.util.ArrayList;

public interface ItemsProvider extends PendingItem
{
	ArrayList<? extends ListItem> getItems();

	void reload();
}
