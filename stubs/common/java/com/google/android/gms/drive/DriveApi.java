// Stand-in for Play services Drive (com.google.android.gms.drive.DriveApi), answered by the
// local drive in LocalDrive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface DriveApi {

    /**
     * New, empty contents to write into and then hand to DriveFolder.createFile.
     */
    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client);

    OpenFileActivityBuilder newOpenFileActivityBuilder();

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    interface MetadataBufferResult extends Result {
        MetadataBuffer getMetadataBuffer();
    }
}
