package com.galravia.app.ui.main_features.backup.dao;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

/**
 * Flag telling whether the portfolio has changed.
 * <p>
 * The backup job only uploads when this flag is set and clears it afterwards.
 * <p>
 * Kept in {@link android.content.SharedPreferences}
 */
public class PortfolioStateDAO {

    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();
    private static final String HAS_PORTFOLIO_STATE_CHANGED = "portfolio_state_modified";

    public static void store(boolean isModified) {
        prefs.edit().putBoolean(HAS_PORTFOLIO_STATE_CHANGED, isModified).apply();
    }

    private static boolean retrieve() {
        return prefs.getBoolean(HAS_PORTFOLIO_STATE_CHANGED, false);
    }

    public static void stateHasChanged() {
        store(true);
    }

    public static boolean hasPortfolioStateChanged() {
        return retrieve();
    }
}
