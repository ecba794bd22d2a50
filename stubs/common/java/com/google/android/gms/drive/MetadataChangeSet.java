// Stand-in for Play services Drive (com.google.android.gms.drive.MetadataChangeSet): the
// metadata a new local drive file is created with.
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.CustomPropertyKey;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MetadataChangeSet {

    private final String title;
    private final String mimeType;
    private final Map<CustomPropertyKey, String> customProperties;

    private MetadataChangeSet(Builder builder) {
        this.title = builder.title;
        this.mimeType = builder.mimeType;
        this.customProperties = new LinkedHashMap<>(builder.customProperties);
    }

    /**
     * The builder sets no description, so this is null.
     */
    public String getDescription() {
        return null;
    }

    /**
     * Package-private here, as is getMimeType; the Drive API makes both public.
     */
    String getTitle() {
        return title;
    }

    String getMimeType() {
        return mimeType;
    }

    Map<CustomPropertyKey, String> getCustomProperties() {
        return customProperties;
    }

    /**
     * Sets only title, MIME type and custom properties, unlike the Drive API builder.
     */
    public static class Builder {
        private String title;
        private String mimeType;
        private final Map<CustomPropertyKey, String> customProperties = new LinkedHashMap<>();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setCustomProperty(CustomPropertyKey key, String value) {
            customProperties.put(key, value);
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(this);
        }
    }
}
