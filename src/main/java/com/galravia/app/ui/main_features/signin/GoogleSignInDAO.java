/*
 * Persists one boolean sign-in flag in the app's default shared preferences under a fixed key;
 * retrieve() returns false until store() has been called, and apply() writes to disk
 * asynchronously.
 */
package com.galravia.app.ui.main_features.signin;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public class GoogleSignInDAO {

    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();

    private static final String KEY = "Google Sign In";

    public static void store(boolean userSignedIn) {
        prefs.edit().putBoolean(KEY, userSignedIn).apply();
    }

    public static boolean retrieve() {
        return prefs.getBoolean(KEY, false);
    }

}
