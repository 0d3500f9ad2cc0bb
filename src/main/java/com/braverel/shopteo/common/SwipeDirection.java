/*
 * Holds one nested enum naming the two sides, right and left.
 */
package com.braverel.shopteo.common;

public class SwipeDirection {

	public enum Side {
		RIGHT, LEFT
	}
}
