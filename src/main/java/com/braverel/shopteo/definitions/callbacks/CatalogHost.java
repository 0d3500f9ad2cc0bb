/*
 * Marker combining ItemsProvider and ListBase, both of which build on PendingItem.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface CatalogHost extends ItemsProvider, ListBase
{
}
