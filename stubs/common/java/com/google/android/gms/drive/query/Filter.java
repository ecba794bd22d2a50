// Stand-in for Play services Drive (com.google.android.gms.drive.query.Filter): one condition of
// a local drive query.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class Filter {

    private final SearchableField<?> field;
    private final Object value;

    Filter(SearchableField<?> field, Object value) {
        this.field = field;
        this.value = value;
    }

    boolean matches(Metadata metadata) {
        Object actual = field.valueOf(metadata);
        return value == null ? actual == null : value.equals(actual);
    }
}
