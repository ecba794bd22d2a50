/*
 * Keeps the chosen exchange-market sort order in the application's shared preferences. It stores
 * the order's name as a string and turns it back into an enum constant on read.
 */
package com.belredor.coinmarketcap.exchangeMarket.sorting;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public class ExchangeMarketSortingStateDAO {

  private static final ExchangeMarketSortingState SORTING_STATE_EXCHANGE_MARKETS_DEFAULT =
      ExchangeMarketSortingState.PRICE_HL;

  private static final String SELECTED_SORTING_STATE_EXCHANGE_MARKETS_PREF =
      "selected_sorting_state_exchange_markets";

  /**
   * This is read once when the class initialises, so the application instance must already exist
   * when the class is first used.
   */
  private static final SharedPreferences
      mSharedPreferences = AppApplication.getInstance()
      .getSharedPreferences();

  /**
   * A missing key yields the default's name "Price", so the result is PRICE_HL; any unrecognised
   * stored string also ends as PRICE_HL.
   */
  public static ExchangeMarketSortingState retrieveExchangeMarketSortingState() {
    return ExchangeMarketSortingState.getSortingStateByName(
        mSharedPreferences.getString(SELECTED_SORTING_STATE_EXCHANGE_MARKETS_PREF,
            SORTING_STATE_EXCHANGE_MARKETS_DEFAULT.getSortingName()));
  }

  /**
   * Expects a sorting name, not an id; apply() writes in the background and reports no failure.
   */
  public static void storeExchangeMarketSortingState(String sortingState) {
    mSharedPreferences.edit()
        .putString(SELECTED_SORTING_STATE_EXCHANGE_MARKETS_PREF, sortingState)
        .apply();
  }
}
