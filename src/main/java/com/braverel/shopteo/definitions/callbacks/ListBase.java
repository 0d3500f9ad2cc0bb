/*
 * Marker that extends PendingItem and adds no members of its own.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface ListBase extends PendingItem
{
}
