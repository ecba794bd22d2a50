/*
 * Keeps an MD5 hex digest of a file in default shared preferences. store computes and saves one.
 * hasStateChange recomputes the digest for a path and compares it with the saved value.
 */
package com.galravia.app.ui.main_features.backup.dao;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.main_features.backup.data.CheckSumGenerator;

import java.io.File;

/**
 * This is used for comparing checksums of the {@link io.realm.Realm} file on disk
 */
public class RealmCheckSumDAO {

    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();
    private static final String REALM_FILE_CHECKSUM = "realm_file_checksum";

    public static void store(String filePath) {
        prefs.edit().putString(REALM_FILE_CHECKSUM, CheckSumGenerator.generateMd5(filePath)).apply();
    }

    public static void store(File realmFile) {
        prefs.edit().putString(REALM_FILE_CHECKSUM, CheckSumGenerator.generateMd5(realmFile)).apply();
    }

    private static String retrieve() {
        return prefs.getString(REALM_FILE_CHECKSUM, "");
    }

    public static boolean hasStateChange(String filePath) {
        // A digest that cannot be computed comes back empty, so it equals the default when nothing
        // was stored, and this returns false.
        return !(CheckSumGenerator.generateMd5(filePath).equals(retrieve()));
    }
}
