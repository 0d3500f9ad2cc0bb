/*
 * Single-method hook that starts something, with no arguments or result.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface Starter
{
	void start();
}
