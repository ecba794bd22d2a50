/*
 * Persists whether the user has ever opened the nav drawer, as one boolean in the app's default
 * shared preferences.
 */
package com.galravia.lib.features.nav_drawer;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public class NavDrawerDAO {
    private static final String KEY_USER_LEARNED_DRAWER = "user_learned_drawer";
    /**
     * Read once when the class loads, so AppApplication must already exist at that point.
     */
    private static final android.content.SharedPreferences mSharedPreferences =
            AppApplication.getInstance().getDefaultSharedPreferences();

    public static void store(boolean learnedDrawer) {
        // apply writes asynchronously.
        mSharedPreferences.edit().putBoolean(KEY_USER_LEARNED_DRAWER, learnedDrawer).apply();
    }

    public static boolean read(boolean defaultValue) {
        return mSharedPreferences.getBoolean(KEY_USER_LEARNED_DRAWER, defaultValue);
    }
}
