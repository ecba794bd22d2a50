/*
 * Keeps the graph's chosen currency and duration as int ids in the application's shared
 * preferences and maps them back to CurrencyState and Duration. Writes use apply, so a new value
 * can be read at once while the disk write happens later.
 */
package com.belredor.coinmarketcap.graphs;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;

public class AppFullGraphLayoutDAO {

    private static final String GRAPH_CURRENCY_STATE_PREF = "graph_currency_state";
    private static final String SELECTED_DURATION_STATE_PREF = "selected_duration_state";
    private final SharedPreferences mSharedPreferences;

    public AppFullGraphLayoutDAO() {
        this.mSharedPreferences = AppApplication.getInstance().getSharedPreferences();
    }

    /**
     * With nothing stored, the id of CurrencyStateDAO.CURRENCY_STATE_DEFAULT is used.
     */
    public CurrencyState getCurrencyState() {
        return CurrencyState.getCurrencyById(mSharedPreferences.getInt(GRAPH_CURRENCY_STATE_PREF,
                CurrencyStateDAO.CURRENCY_STATE_DEFAULT.getId()));
    }

    public Duration getDuration() {
        // With nothing stored, the id of Duration.DURATION_STATE_DEFAULT is used.
        return Duration.getDurationBasedOnId(mSharedPreferences.getInt(SELECTED_DURATION_STATE_PREF,
                Duration.getIdBasedOnDuration(Duration.DURATION_STATE_DEFAULT)));
    }

    public void storeCurrencyId(final CurrencyState currencyId) {
        mSharedPreferences.edit().putInt(GRAPH_CURRENCY_STATE_PREF, currencyId.getId()).apply();
    }

    /**
     * Returns the Duration for the id just stored, so callers can store and resolve in one call.
     */
    public Duration storeDuration(final int durationId) {
        mSharedPreferences.edit().putInt(SELECTED_DURATION_STATE_PREF, durationId).apply();
        return Duration.getDurationBasedOnId(durationId);
    }

}
