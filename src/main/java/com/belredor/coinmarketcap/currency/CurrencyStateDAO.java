/*
 * Persists the chosen price currency as its code string in the app's shared preferences.
 */
package com.belredor.coinmarketcap.currency;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

/**
 * Handles the storage of the currency state.
 */
@SuppressWarnings("ConstantConditions")
public class CurrencyStateDAO {

    public static final CurrencyState CURRENCY_STATE_DEFAULT = CurrencyState.USD;
    public static final String SELECTED_CURRENCY_STATE_PREF = "selected_currency_state";
    /**
     * Fetched once at class load, so AppApplication must already be set up when this class is
     * first touched.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

    public static CurrencyState getState() {
        // A missing key gives the default code, and a stored code that no constant matches also
        // maps back to the default.
        String currencyCode = mSharedPreferences.getString(SELECTED_CURRENCY_STATE_PREF, CURRENCY_STATE_DEFAULT.getCode());
        return CurrencyState.getCurrencyByCode(currencyCode);
    }

    public static void storeState(CurrencyState state) {
        // state must be non-null. apply() updates memory at once and writes to disk in the
        // background.
        mSharedPreferences.edit()
                .putString(SELECTED_CURRENCY_STATE_PREF, state.getCode())
                .apply();
    }

}
