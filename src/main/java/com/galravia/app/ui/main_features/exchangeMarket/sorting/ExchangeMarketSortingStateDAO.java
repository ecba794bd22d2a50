/*
 * Saves the exchange-market sort option as its name string in the default shared preferences and
 * reads it back as an ExchangeMarketSortingState, defaulting to PRICE_HL when no value is stored.
 */
package com.galravia.app.ui.main_features.exchangeMarket.sorting;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public class ExchangeMarketSortingStateDAO {

    private static final String SELECTED_SORTING_STATE_EXCHANGE_MARKETS_PREF = "selected_sorting_state_exchange_markets";
    private static final ExchangeMarketSortingState SORTING_STATE_EXCHANGE_MARKETS_DEFAULT = ExchangeMarketSortingState.PRICE_HL;

    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();


    public static void storeExchangeMarketSortingState(String sortingState) {
        mSharedPreferences.edit().putString(SELECTED_SORTING_STATE_EXCHANGE_MARKETS_PREF, sortingState).apply();
    }

    public static ExchangeMarketSortingState retrieveExchangeMarketSortingState() {
        // A stored name that matches no state resolves to VOLUME_HL through getSortingStateByName;
        // the PRICE_HL default applies only when the key is absent.
        return ExchangeMarketSortingState.getSortingStateByName(
                mSharedPreferences.getString(SELECTED_SORTING_STATE_EXCHANGE_MARKETS_PREF, SORTING_STATE_EXCHANGE_MARKETS_DEFAULT.getSortingName()));
    }
}
