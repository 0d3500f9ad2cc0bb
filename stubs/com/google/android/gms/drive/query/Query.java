/*
 * Stand-in for Google Play services' Drive Query (the Drive service and its Android API can't be
 * had here): a file matches when it passes every filter.
 */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;

public class Query {

    public static class Builder {

        private final List<Filter> filters = new ArrayList<>();

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(filters);
        }
    }

    private final List<Filter> filters;

    private Query(List<Filter> filters) {
        this.filters = new ArrayList<>(filters);
    }

    public boolean matches(Metadata metadata) {
        for (Filter filter : filters) {
            if (!filter.matches(metadata)) {
                return false;
            }
        }
        return true;
    }
}
