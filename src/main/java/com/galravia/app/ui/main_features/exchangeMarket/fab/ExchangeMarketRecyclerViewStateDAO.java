/*
 * Stores and restores the layout mode of the exchange-market list in the default shared
 * preferences, saving the ViewTypeState's string form and mapping it back through
 * ViewTypeState.getViewType.
 */
package com.galravia.app.ui.main_features.exchangeMarket.fab;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;

public enum  ExchangeMarketRecyclerViewStateDAO {
    /**
     * Declares no constants, so the enum only holds static members and cannot be instantiated.
     */
    ;

    private static final String EXCHANGE_MARKET_VIEW_STATE = "selected_exchange_market_rv_state";

    private static final ViewTypeState EXCHANGE_MARKET_DEFAULT_VIEW_STATE =
            ViewTypeState.SIMPLE_LIST;

    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();


    public static void storeState(ViewTypeState state) {
        mSharedPreferences.edit().putString(EXCHANGE_MARKET_VIEW_STATE, state.getState()).apply();
    }

    public static ViewTypeState getState() {
        return ViewTypeState.getViewType(mSharedPreferences.getString(EXCHANGE_MARKET_VIEW_STATE, EXCHANGE_MARKET_DEFAULT_VIEW_STATE.getState()));
    }
}
