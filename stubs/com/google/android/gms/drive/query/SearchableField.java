/*
 * Stand-in for Google Play services' Drive SearchableField (the Drive service and its Android API
 * can't be had here): the fields a Filter can test.
 */
package com.google.android.gms.drive.query;

public class SearchableField {

    public static final String MIME_TYPE = "mimeType";
}
