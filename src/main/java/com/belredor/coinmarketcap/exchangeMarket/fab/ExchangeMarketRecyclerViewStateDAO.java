/*
 * Stores the exchange-market ViewType in shared preferences as its string state and converts it
 * back through ViewType.getViewType. When nothing has been saved, LIST is used.
 */
package com.belredor.coinmarketcap.exchangeMarket.fab;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.all_coins.ViewType;

/**
 * This Enum will take care of storing the Exchange Market ViewType selection in Shared Preferences
 */

public enum ExchangeMarketRecyclerViewStateDAO
{
	/**
	 * The lone semicolon gives the enum no constants, so it serves only as a holder for its static
	 * members.
	 */
	;

	private static final String EXCHANGE_MARKET_VIEW_STATE = "selected_exchange_market_rv_state";
	private static final ViewType EXCHANGE_MARKET_DEFAULT_VIEW_STATE = ViewType.LIST;

	private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

	public static ViewType getState()
	{
		return ViewType.getViewType(mSharedPreferences.getString(EXCHANGE_MARKET_VIEW_STATE, EXCHANGE_MARKET_DEFAULT_VIEW_STATE.getState()));
	}

	public static void storeState(ViewType state)
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(EXCHANGE_MARKET_VIEW_STATE, state.getState());
		editor.apply();
	}
}
