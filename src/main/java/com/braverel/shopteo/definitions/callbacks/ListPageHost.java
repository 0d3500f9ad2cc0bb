/*
 * Gives access to a page's quick-add control, its readiness and its list data callbacks.
 */
package com.braverel.shopteo.definitions.callbacks;

import com.braverel.shopteo.controls.QuickAddCallback;
import com.braverel.shopteo.modules.list.classes.ListDataCallbacks;

public interface ListPageHost
{
	QuickAddCallback getControl();

	boolean isReady();

	ListDataCallbacks getListItem();
}
