/*
 * Stand-in for Google Play services' Drive SortableField (the Drive service and its Android API
 * can't be had here): the fields a SortOrder can name.
 */
package com.google.android.gms.drive.query;

public class SortableField {

    public static final String TITLE = "title";

    public static final String MODIFIED_DATE = "modifiedDate";
}
