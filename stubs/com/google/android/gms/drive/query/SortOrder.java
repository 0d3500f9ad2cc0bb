/*
 * Stand-in for Google Play services' Drive SortOrder (the Drive service and its Android API can't
 * be had here): the fields to sort by, in order, each ascending or descending.
 */
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public class SortOrder {

    public static class Builder {

        private final List<String> fields = new ArrayList<>();

        public Builder addSortAscending(String field) {
            fields.add(field + " asc");
            return this;
        }

        public Builder addSortDescending(String field) {
            fields.add(field + " desc");
            return this;
        }

        public SortOrder build() {
            return new SortOrder(fields);
        }
    }

    private final List<String> fields;

    private SortOrder(List<String> fields) {
        this.fields = new ArrayList<>(fields);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
