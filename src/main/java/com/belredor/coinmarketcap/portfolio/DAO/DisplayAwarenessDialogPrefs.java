/*
 * Persists one boolean flag in the app's shared preferences. retrieve() reads true until store()
 * writes a value, and apply() makes that write asynchronous.
 */
package com.belredor.coinmarketcap.portfolio.DAO;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public class DisplayAwarenessDialogPrefs {

    /**
     * Resolved once when the class loads, so the application instance must already exist before
     * first use.
     */
    private static final SharedPreferences prefs = AppApplication.getInstance().getSharedPreferences();
    private static final String KEY = "displayAwarenessDialog";

    public static boolean retrieve(){
        return prefs.getBoolean(KEY, true);
    }

    public static void store(boolean display){
        prefs.edit()
                .putBoolean(KEY, display)
                .apply();
    }
}
