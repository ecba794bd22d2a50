/*
 * Persists one Drive folder id string in default shared preferences. retrieve returns an empty
 * string until store has run.
 */
package com.galravia.app.ui.main_features.backup.dao;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public class BackupFolderLocationDAO {

    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();
    private static final String BACKUP_FOLDER_LOCATION = "backup_folder_location";

    public static void store(String folderId) {
        prefs.edit().putString(BACKUP_FOLDER_LOCATION, folderId).apply();
    }

    public static String retrieve() {
        return prefs.getString(BACKUP_FOLDER_LOCATION, "");
    }
}
