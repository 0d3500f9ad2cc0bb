/*
 * Contract for anything that reports one count of its elements.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface Group
{
	int count();
}
