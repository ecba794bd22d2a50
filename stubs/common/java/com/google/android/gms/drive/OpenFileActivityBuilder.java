// Stand-in for Play services Drive (com.google.android.gms.drive.OpenFileActivityBuilder): builds
// the IntentSender that opens DrivePickerActivity, the picker of the local drive.
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;

public final class OpenFileActivityBuilder {

    /**
     * The extra of the picker's result that holds the chosen DriveId.
     */
    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    static final String EXTRA_MIME_TYPES = "mime_types";

    private String[] mimeTypes;

    OpenFileActivityBuilder() {
    }

    /**
     * Only items of these types can be picked; DriveFolder.MIME_TYPE lists the folders.
     */
    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    /**
     * @throws IllegalStateException when the client is not connected
     */
    public IntentSender build(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("Client must be connected");
        }
        Context context = client.getContext();
        Intent intent = new Intent(context, DrivePickerActivity.class);
        intent.putExtra(EXTRA_MIME_TYPES, mimeTypes);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, 0, intent, flags).getIntentSender();
    }
}
