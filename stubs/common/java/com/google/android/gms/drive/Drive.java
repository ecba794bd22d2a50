// Stand-in for Play services Drive (com.google.android.gms.drive.Drive): the entry point. The
// "Drive" it reaches is kept on this device by LocalDrive, under <filesDir>/drive-stand-in/.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {

    static final Api.ClientKey<DriveClient> CLIENT_KEY = new Api.ClientKey<>();

    /**
     * Added to a GoogleApiClient with addApi; the client it builds connects at once, since no
     * account or remote service is needed for the local drive.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API", new DriveClient.Builder(), CLIENT_KEY);

    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    public static final DriveApi DriveApi = new LocalDrive.Api();

    private Drive() {
    }
}
