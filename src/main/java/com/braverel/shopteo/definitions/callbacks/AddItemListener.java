/*
 * Lets a caller trigger a refresh and ask whether one is running.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface AddItemListener
{
	void refresh();

	boolean isRefreshing();
}
