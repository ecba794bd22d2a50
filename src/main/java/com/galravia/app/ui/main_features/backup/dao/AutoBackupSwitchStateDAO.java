package com.galravia.app.ui.main_features.backup.dao;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

/**
 * Specifies the state of the auto-backup switch setting.
 * <p>
 * Keeps track of the state of the auto-backup switch Backup & Restore settings in Sharepreferences
 * </p>
 *
 * @see SharedPreferences
 */
public class AutoBackupSwitchStateDAO {

    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();
    private static final String SWITCH_STATE = "auto_backup_switch_state";

    public static void store(boolean isSwitchedOn) {
        prefs.edit().putBoolean(SWITCH_STATE, isSwitchedOn).apply();
    }

    public static boolean retrieve() {
        return prefs.getBoolean(SWITCH_STATE, false);
    }
}
