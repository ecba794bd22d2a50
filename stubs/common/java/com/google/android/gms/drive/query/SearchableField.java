// Stand-in for Play services Drive (com.google.android.gms.drive.query.SearchableField): the
// metadata fields a local drive query can filter on.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class SearchableField<T> {

    public static final SearchableField<String> TITLE = new SearchableField<>();
    public static final SearchableField<Boolean> TRASHED = new SearchableField<>();

    private SearchableField() {
    }

    Object valueOf(Metadata metadata) {
        if (this == TITLE) {
            return metadata.getTitle();
        }
        return metadata.isExplicitlyTrashed();
    }
}
