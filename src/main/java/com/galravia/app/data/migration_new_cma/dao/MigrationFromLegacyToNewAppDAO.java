package com.galravia.app.data.migration_new_cma.dao;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

/**
 * The purpose of this class is to handle all the communication with {@link android.content.SharedPreferences} for
 * migration from legacy to new app.
 *
 */

public class MigrationFromLegacyToNewAppDAO {

    /**
     * The "_ver_3" suffix is part of the stored key, so renaming it makes every install read the
     * default again and count as not migrated.
     */
    private static final String LEGACY_TO_NEW_APP_MIGRATION_FLAG    = "legacy_to_new_app_migration_flag_ver_3";
    private static final boolean    DEFAULT_FLAG                    = false;

    /**
     * Resolved once when the class loads, so AppApplication must already hold its instance before
     * any method here is first used.
     */
    private static final SharedPreferences sharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();


    /**
     * Method that saves the migration_new_cma flag indicating whether the migration has been done.
     *
     * * @param flag true - migration has been done
     *             false - migration has NOT been done.
     */
    public static void storeMigrationFlag(boolean flag) {
        // apply() updates the in-memory value at once and writes to disk in the background, so
        // isMigrationDone sees the new flag immediately.
        sharedPreferences.edit()
                .putBoolean(LEGACY_TO_NEW_APP_MIGRATION_FLAG, flag)
                .apply();
    }


    /**
     * False on a fresh install until storeMigrationFlag(true) has been called.
     */
    public static boolean isMigrationDone() {
        return sharedPreferences.getBoolean(LEGACY_TO_NEW_APP_MIGRATION_FLAG, DEFAULT_FLAG);
    }

}
