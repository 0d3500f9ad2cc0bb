/*
 * Gives a description both as text and as an int id.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface Nameable
{
	String getDescription();

	int getDescriptionId();
}
