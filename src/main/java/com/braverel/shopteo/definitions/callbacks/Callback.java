/*
 * Single reset hook that takes no arguments.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface Callback
{
	void reset();
}
