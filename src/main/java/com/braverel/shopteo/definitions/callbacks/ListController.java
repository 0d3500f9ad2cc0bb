/*
 * Marker combining ItemsProvider and ItemDataSource, both of which extend PendingItem.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface ListController extends ItemsProvider, ItemDataSource
{
}
