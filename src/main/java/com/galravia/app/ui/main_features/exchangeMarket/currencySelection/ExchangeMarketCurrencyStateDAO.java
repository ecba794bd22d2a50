/*
 * Persists the exchange-market screen's selected currency code in the application's default shared
 * preferences and reads it back, falling back to BTC when nothing has been stored.
 */
package com.galravia.app.ui.main_features.exchangeMarket.currencySelection;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public final class ExchangeMarketCurrencyStateDAO {

    private static final String SELECTED_CURRENCY_EXCHANGE_MARKETS_PREF = "selected_currency_exchange_markets";
    private static final String CURRENCY_STATE_EXCHANGE_MARKETS_DEFAULT = "BTC";

    /**
     * Resolved once when the class loads, so AppApplication must already hold an instance before
     * any method here is first called.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    public static void storeState(String state) {
        mSharedPreferences.edit().putString(SELECTED_CURRENCY_EXCHANGE_MARKETS_PREF, state).apply();
    }

    public static String retrieveExchangeMarketCurrencyState() {
        return mSharedPreferences.getString(SELECTED_CURRENCY_EXCHANGE_MARKETS_PREF,
                CURRENCY_STATE_EXCHANGE_MARKETS_DEFAULT);
    }

}
