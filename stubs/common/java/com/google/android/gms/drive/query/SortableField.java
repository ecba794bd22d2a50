// Stand-in for Play services Drive (com.google.android.gms.drive.query.SortableField): the
// metadata fields a local drive query can sort on.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class SortableField {

    public static final SortableField MODIFIED_DATE = new SortableField();

    private SortableField() {
    }

    int compare(Metadata first, Metadata second) {
        return first.getModifiedDate().compareTo(second.getModifiedDate());
    }
}
