/*
 * Persists the currency code chosen for exchange markets in the application's shared preferences.
 * Reads fall back to "BTC" when nothing has been stored yet.
 */
package com.belredor.coinmarketcap.exchangeMarket.currencySelection;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public final class ExchangeMarketCurrencyStateDAO
{
	private static final String SELECTED_CURRENCY_EXCHANGE_MARKETS_PREF = "selected_currency_exchange_markets";
	private static final String CURRENCY_STATE_EXCHANGE_MARKETS_DEFAULT = "BTC";

	/**
	 * Read once, when the class is first used, so the application instance must already be set up
	 * by then.
	 */
	private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

	public static String retrieveExchangeMarketCurrencyState()
	{
		return mSharedPreferences.getString(SELECTED_CURRENCY_EXCHANGE_MARKETS_PREF, CURRENCY_STATE_EXCHANGE_MARKETS_DEFAULT);
	}

	public static void storeState(String currencyCode)
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SELECTED_CURRENCY_EXCHANGE_MARKETS_PREF, currencyCode);
		editor.apply();
	}
}
