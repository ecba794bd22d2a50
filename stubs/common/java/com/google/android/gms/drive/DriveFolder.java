// Stand-in for Play services Drive (com.google.android.gms.drive.DriveFolder): a folder of the
// local drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.query.Query;

public interface DriveFolder extends DriveResource {

    String MIME_TYPE = "application/vnd.google-apps.folder";

    /**
     * Creates a file in this folder with the given metadata and the contents written so far
     * (null contents make an empty file). The contents cannot be used again afterwards.
     */
    PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents);

    /**
     * The direct children of this folder that pass the query's filters, in its sort order.
     */
    PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query);

    interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }
}
