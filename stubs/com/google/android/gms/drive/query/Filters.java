/*
 * Stand-in for Google Play services' Drive query Filters (the Drive service and its Android API
 * can't be had here).
 */
package com.google.android.gms.drive.query;

public class Filters {

    public static Filter eq(String field, Object value) {
        return new Filter(field, value);
    }
}
