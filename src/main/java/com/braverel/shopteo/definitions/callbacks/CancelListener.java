/*
 * Single query that reports whether a checked state is set.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface CancelListener
{
	boolean isChecked();
}
