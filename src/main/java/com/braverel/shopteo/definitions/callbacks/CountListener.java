/*
 * Receives a single int position.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface CountListener
{
	void onPosition(int position);
}
