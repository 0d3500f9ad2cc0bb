/*
 * Nameable list entry that reports whether it is selected.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface ListItem extends Nameable
{
	boolean isSelected();
}
