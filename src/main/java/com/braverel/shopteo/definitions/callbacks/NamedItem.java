/*
 * ListItem that also exposes a boxed Integer id.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface NamedItem extends ListItem
{
	Integer getId();
}
