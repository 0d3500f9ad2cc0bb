/*
 * Supplies the title string a page displays.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface NamedPage
{
	String getTitle();
}
