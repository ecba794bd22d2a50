// Stand-in for Play services Drive (com.google.android.gms.drive.query.Filters).
package com.google.android.gms.drive.query;

public final class Filters {

    private Filters() {
    }

    public static <T> Filter eq(SearchableField<T> field, T value) {
        return new Filter(field, value);
    }
}
