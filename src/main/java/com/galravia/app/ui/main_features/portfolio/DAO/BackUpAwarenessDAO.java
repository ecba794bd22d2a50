package com.galravia.app.ui.main_features.portfolio.DAO;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

/**
 * Persists whether the user has been shown the backup action. The preferences handle is taken
 * once, when the class is first loaded.
 */
public class BackUpAwarenessDAO {

    private static final String KEY = "BackupAwareness";

    private final static SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();

    public static boolean isUserAware() {
        return prefs.getBoolean(KEY, false); // default is false, as user is not yet made aware of the first use backup action
        // when first application launch is done.
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background.
     */
    public static void store(boolean isUserAware) {
        prefs.edit().putBoolean(KEY, isUserAware).apply();
    }

}
