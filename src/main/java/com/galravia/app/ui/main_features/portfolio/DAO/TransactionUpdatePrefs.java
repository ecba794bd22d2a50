/*
 * Keeps a boolean in the default shared preferences saying whether transactions need renewal. It
 * reads true until enable first stores a value.
 */
package com.galravia.app.ui.main_features.portfolio.DAO;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public class TransactionUpdatePrefs {

    private static final String KEY = "transactions_renewal";
    private final static SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();

    public static void enable(boolean enable) {
        prefs.edit().putBoolean(KEY, enable).apply();
    }

    public static boolean isRenewalRequired() {
        return prefs.getBoolean(KEY, true);
    }

}
