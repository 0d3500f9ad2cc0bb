/*
 * Exposes the selected choice as text.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface SelectionProvider
{
	String getSelectedText();
}
