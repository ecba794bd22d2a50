// Stand-in for Play services Drive (com.google.android.gms.drive.Metadata): what the local drive
// keeps about one file or folder.
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.CustomPropertyKey;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public final class Metadata {

    private final DriveId driveId;
    private final String title;
    private final String mimeType;
    private final Date modifiedDate;
    private final long fileSize;
    private final boolean trashed;
    private final Map<CustomPropertyKey, String> customProperties;

    Metadata(DriveId driveId, String title, String mimeType, Date modifiedDate, long fileSize, boolean trashed,
             Map<CustomPropertyKey, String> customProperties) {
        this.driveId = driveId;
        this.title = title;
        this.mimeType = mimeType;
        this.modifiedDate = modifiedDate;
        this.fileSize = fileSize;
        this.trashed = trashed;
        this.customProperties = Collections.unmodifiableMap(customProperties);
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    String getMimeType() {
        return mimeType;
    }

    public Date getModifiedDate() {
        return new Date(modifiedDate.getTime());
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isExplicitlyTrashed() {
        return trashed;
    }

    public Map<CustomPropertyKey, String> getCustomProperties() {
        return customProperties;
    }

    /**
     * Null: the local drive has no web page for its files.
     */
    public String getAlternateLink() {
        return null;
    }

    /**
     * Null: the local drive has no web page for its files.
     */
    public String getEmbedLink() {
        return null;
    }
}
