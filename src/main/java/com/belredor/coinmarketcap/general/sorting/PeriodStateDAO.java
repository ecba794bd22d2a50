/*
 * Persists a percent-change period in shared preferences under its own key, separate from
 * AllCoinsPeriodStateDAO, storing the period string rather than the id.
 */
package com.belredor.coinmarketcap.general.sorting;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public enum PeriodStateDAO {
    ;

    private static final SharedPreferences mSharedPreferences;
    private static final String SELECTED_PERIOD_PERCENT_CHANGES_HEROES_KEY;

    static {
        mSharedPreferences = AppApplication.getInstance().getSharedPreferences();
        SELECTED_PERIOD_PERCENT_CHANGES_HEROES_KEY = "selected_period_percent_change_state";
    }

    public static PeriodState getState() {
        // An absent key defaults to ONE_DAY's "24h".
        String period = mSharedPreferences.getString(SELECTED_PERIOD_PERCENT_CHANGES_HEROES_KEY, PeriodState.ONE_DAY.getPeriod());
        return PeriodState.getPercentChangePeriodByPeriodState(period);
    }

    /**
     * The raw string is saved as given, so a value other than "1h", "24h" or "7d" is kept but
     * reads back as ONE_DAY.
     */
    public static void storeState(String period) {
        mSharedPreferences.edit().putString(SELECTED_PERIOD_PERCENT_CHANGES_HEROES_KEY, period).apply();
    }
}
