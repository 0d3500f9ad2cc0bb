/*
 * Exposes a label both as an int id and as a string.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface CountedItem
{
	int getLabelId();

	String getLabel();
}
