/*
 * Persists the percent-change period for the all-coins list in the app's shared preferences as a
 * period string such as "24h". The enum has no constants and serves only as a static holder.
 */
package com.belredor.coinmarketcap.general.sorting;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public enum AllCoinsPeriodStateDAO {
    ;

    private static final SharedPreferences mSharedPreferences;
    private static final String SELECTED_PERIOD_PERCENT_CHANGES_ALL_COINS_KEY;

    static {
        mSharedPreferences = AppApplication.getInstance().getSharedPreferences();
        SELECTED_PERIOD_PERCENT_CHANGES_ALL_COINS_KEY = "selected_period_percent_changes_all_coins";
    }

    public static PeriodState getState() {
        // A missing key reads as ONE_DAY's string, and any unrecognised stored string also maps to
        // ONE_DAY.
        String period = mSharedPreferences.getString(SELECTED_PERIOD_PERCENT_CHANGES_ALL_COINS_KEY, PeriodState.ONE_DAY.getPeriod());
        return PeriodState.getPercentChangePeriodByPeriodState(period);
    }

    public static void storeState(String period) {
        // apply() writes to disk asynchronously, but the in-memory preferences return the new
        // value immediately.
        mSharedPreferences.edit().putString(SELECTED_PERIOD_PERCENT_CHANGES_ALL_COINS_KEY, period).apply();
    }
}
