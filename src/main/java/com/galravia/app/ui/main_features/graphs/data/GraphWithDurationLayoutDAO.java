/*
 * Saves and restores the graph screen's chosen duration and currency in the app's default
 * SharedPreferences, storing each as an integer id and turning it back into its enum on read.
 * Writes use apply(), so they return at once and are written to disk in the background. When no
 * value was saved, reads fall back to the Duration default (DAY, id 1) and to CurrencyStateDAO's
 * default currency.
 */
package com.galravia.app.ui.main_features.graphs.data;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.main_features.graphs.enums.Duration;

public class GraphWithDurationLayoutDAO {

    private static final String SELECTED_DURATION_STATE_PREF = "selected_duration_state";
    private static final String GRAPH_CURRENCY_STATE_PREF = "graph_currency_state";

    private final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    public Duration getDuration() {
        int id;
        // The default is DAY's id, 1. getDurationBasedOnId also maps a saved id outside 1 to 7,
        // for example 9, back to DAY.
        id = mSharedPreferences.getInt(SELECTED_DURATION_STATE_PREF, Duration.getIdBasedOnDuration(Duration.DURATION_STATE_DEFAULT));
        return Duration.getDurationBasedOnId(id);
    }

    /**
     * The id is saved exactly as passed in. It should be a Duration id so that getDuration can map
     * it back.
     */
    public void storeDuration(int durationId) {
        mSharedPreferences.edit().putInt(SELECTED_DURATION_STATE_PREF, durationId).apply();
    }

    public void storeCurrencyId(CurrencyState currencyState) {
        mSharedPreferences.edit().putInt(GRAPH_CURRENCY_STATE_PREF, currencyState.getId()).apply();
    }

    public CurrencyState getCurrencyState() {
        return CurrencyState.getCurrencyById(mSharedPreferences.getInt(GRAPH_CURRENCY_STATE_PREF, CurrencyStateDAO.CURRENCY_STATE_DEFAULT.getId()));
    }
}
