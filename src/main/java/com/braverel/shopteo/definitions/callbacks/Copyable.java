/*
 * ListItem that can test whether another ListItem matches it.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface Copyable extends ListItem
{
	boolean matches(ListItem other);
}
