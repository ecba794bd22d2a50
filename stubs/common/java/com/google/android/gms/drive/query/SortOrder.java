// Stand-in for Play services Drive (com.google.android.gms.drive.query.SortOrder): the order of a
// local drive query's results.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;

public final class SortOrder {

    private final List<SortableField> fields;
    private final List<Boolean> descending;

    private SortOrder(Builder builder) {
        this.fields = new ArrayList<>(builder.fields);
        this.descending = new ArrayList<>(builder.descending);
    }

    int compare(Metadata first, Metadata second) {
        for (int i = 0; i < fields.size(); i++) {
            int result = fields.get(i).compare(first, second);
            if (result != 0) {
                return descending.get(i) ? -result : result;
            }
        }
        return 0;
    }

    public static class Builder {
        private final List<SortableField> fields = new ArrayList<>();
        private final List<Boolean> descending = new ArrayList<>();

        /**
         * The only way to add a field here; the Drive API builder also has addSortAscending.
         */
        public Builder addSortDescending(SortableField field) {
            fields.add(field);
            descending.add(true);
            return this;
        }

        public SortOrder build() {
            return new SortOrder(this);
        }
    }
}
