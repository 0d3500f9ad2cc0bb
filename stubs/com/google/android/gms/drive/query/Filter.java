/*
 * Stand-in for Google Play services' Drive query Filter (the Drive service and its Android API
 * can't be had here): a field that must equal a value.
 */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public class Filter {

    private final String field;
    private final Object value;

    Filter(String field, Object value) {
        this.field = field;
        this.value = value;
    }

    boolean matches(Metadata metadata) {
        Object actual = null;
        if (SearchableField.MIME_TYPE.equals(field)) {
            actual = metadata.getMimeType();
        }
        return value != null && value.equals(actual);
    }
}
