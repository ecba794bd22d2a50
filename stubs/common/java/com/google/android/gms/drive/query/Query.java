// Stand-in for Play services Drive (com.google.android.gms.drive.query.Query): filters and a sort
// order that the local drive applies to a folder's children.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Query {

    private final List<Filter> filters;
    private final SortOrder sortOrder;

    private Query(Builder builder) {
        this.filters = new ArrayList<>(builder.filters);
        this.sortOrder = builder.sortOrder;
    }

    /**
     * The items that pass every filter, sorted; used by the local drive to answer queryChildren.
     */
    public List<Metadata> apply(List<Metadata> items) {
        List<Metadata> result = new ArrayList<>();
        for (Metadata item : items) {
            boolean matches = true;
            for (Filter filter : filters) {
                matches &= filter.matches(item);
            }
            if (matches) {
                result.add(item);
            }
        }
        if (sortOrder != null) {
            Collections.sort(result, sortOrder::compare);
        }
        return result;
    }

    public static class Builder {
        private final List<Filter> filters = new ArrayList<>();
        private SortOrder sortOrder;

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Builder setSortOrder(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Query build() {
            return new Query(this);
        }
    }
}
