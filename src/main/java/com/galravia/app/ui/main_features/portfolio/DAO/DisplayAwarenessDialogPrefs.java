/*
 * Keeps one boolean in the default shared preferences that says whether the awareness dialog
 * should be displayed; retrieve gives true until store first writes a value.
 */
package com.galravia.app.ui.main_features.portfolio.DAO;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public class DisplayAwarenessDialogPrefs {

    private static final String KEY = "displayAwarenessDialog";
    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();

    public static boolean retrieve() {
        return prefs.getBoolean(KEY, true);
    }

    public static void store(boolean display) {
        prefs.edit().putBoolean(KEY, display).apply();
    }

}
