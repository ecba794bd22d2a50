// Stand-in for Play services Drive (com.google.android.gms.drive.MetadataBuffer): the metadata
// a local drive query found.
package com.google.android.gms.drive;

import java.util.List;

public final class MetadataBuffer {

    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }

    /**
     * The found metadata are plain objects here, so there is nothing to free.
     */
    public void release() {
    }
}
