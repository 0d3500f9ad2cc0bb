/*
 * Hands out the ItemDataSource that backs a list.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface DataProvider
{
	ItemDataSource getAdapter();
}
