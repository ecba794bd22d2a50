/*
 * Keeps the time of the latest change to the portfolio transactions as epoch millis in the default
 * shared preferences.
 */
package com.galravia.app.ui.main_features.portfolio.DAO;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

import org.joda.time.DateTime;

/**
 * Stores the timestamp of the latest modification of the PORTFOLIO transactions
 */
public class PortfolioStateModificationDAO {

    private static final String TRANSACTIONS_MODIFIED_TIMESTAMP_LATEST = "transactions_modified_timestamp_latest";
    private final static SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();


    /**
     * Both getters read the same key. When nothing is stored they return the current time at the
     * moment of the call, so two reads before the first store return different values.
     */
    public static long getLatestModifiedTimestamp() {
        return prefs.getLong(TRANSACTIONS_MODIFIED_TIMESTAMP_LATEST, DateTime.now().getMillis());
    }

    public static long getModifiedTimestamp() {
        return prefs.getLong(TRANSACTIONS_MODIFIED_TIMESTAMP_LATEST, DateTime.now().getMillis());
    }

    public static void storeTimestamp(long timestampMillis) {
        prefs.edit().putLong(TRANSACTIONS_MODIFIED_TIMESTAMP_LATEST, timestampMillis).apply();
    }

    /**
     * Stamps the current time, so callers can mark a change without computing millis themselves.
     */
    public static void storeTimestamp() {
        storeTimestamp(DateTime.now().getMillis());
    }

    public boolean hasPortfolioStateChanged() {
        // always reports an unchanged state
        return false;
    }
}
