/*
 * Common base for list holders: it finds items by index or from a ListItem, attaches a change
 * listener, tests for emptiness and exposes the current ItemFilter.
 */
package com.braverel.shopteo.definitions.callbacks;

import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.list.classes.CountedItem;

public interface PendingItem
{
	int indexOf(BaseItem item);

	BaseItem findItem(ListItem item);

	void attachListener(CountedItem listener);

	boolean isEmpty();

	ItemFilter getGroup();
}
