/*
 * Exposes a single string tag.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface SelectionProvider
{
	String getTag();
}
