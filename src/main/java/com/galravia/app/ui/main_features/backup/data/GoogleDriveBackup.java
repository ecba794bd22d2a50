package com.galravia.app.ui.main_features.backup.data;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.galravia.app.ui.main_features.backup.ui.Backup;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import org.greenrobot.eventbus.EventBus;

/**
 * Google Drive {@link Backup}: a GoogleApiClient with the Drive api and the file scope. Once the
 * client is connected an {@link OnGoogleApiClientConnectedEvent} is posted sticky. When the user
 * first has to pick or authorise an account, the resolution is started for the result with
 * {@link #RESOLVE_CONNECTION_REQUEST_CODE}, and the activity connects again on RESULT_OK.
 */
public class GoogleDriveBackup implements Backup, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "GoogleDriveBackup";

    public static final int RESOLVE_CONNECTION_REQUEST_CODE = 1;

    private Activity activity;
    private GoogleApiClient googleApiClient;

    @Override
    public void init(@NonNull Activity activity) {
        this.activity = activity;
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void start() {
        googleApiClient.connect();
    }

    @Override
    public void stop() {
        googleApiClient.disconnect();
    }

    @Override
    public GoogleApiClient getClient() {
        return googleApiClient;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "Google client successfully connected");
        EventBus.getDefault().postSticky(new OnGoogleApiClientConnectedEvent());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The client reconnects by itself after a suspension.
        Log.d(TAG, "Google client connection suspended: " + cause);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        if (!result.hasResolution()) {
            AppCrashlytics.log("Google client unable to connect, error code: " + result.getErrorCode());
            return;
        }
        try {
            result.startResolutionForResult(activity, RESOLVE_CONNECTION_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            // The resolution could not be started; connecting again gives a new one.
            AppCrashlytics.log("Google client resolution failed: " + e.getMessage());
            googleApiClient.connect();
        }
    }

    /**
     * Posted sticky once the client is connected.
     */
    public static class OnGoogleApiClientConnectedEvent {
    }
}
