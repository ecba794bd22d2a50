package com.galravia.app.ui.main_features.backup.ui;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Simple interface for easy switching between different backup types like Google Drive(current implementation) or others
 */
public interface Backup {

    /**
     * Called before start, stop or getClient, which is the order the activity's set-up uses.
     */
    void init(@NonNull Activity activity);

    void start();

    void stop();

    GoogleApiClient getClient();

}
