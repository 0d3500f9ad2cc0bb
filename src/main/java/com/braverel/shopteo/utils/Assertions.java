/*
 * Compares two ints and throws AssertionError naming both when they differ, regardless of the JVM
 * assert switch.
 */
package com.braverel.shopteo.utils;

public class Assertions {

    public static void assertEqual(int value1, int value2) {
        if (value1 != value2) {
            throw new AssertionError("ASSERT ERROR: : values are not equal: " + value1 + "!=" + value2);
        }
    }
}
