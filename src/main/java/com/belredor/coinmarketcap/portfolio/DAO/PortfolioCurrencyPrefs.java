/*
 * Reads the portfolio's default currency code from shared preferences, or the USD code when
 * nothing has been stored; this class only reads the value.
 */
package com.belredor.coinmarketcap.portfolio.DAO;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.currency.CurrencyState;

public class PortfolioCurrencyPrefs {

    private static final SharedPreferences prefs = AppApplication.getInstance().getSharedPreferences();
    private static final String KEY = "selected_portfolio_default_currency";

    public static String retrieve(){
        return prefs.getString(KEY, CurrencyState.USD.getCode());
    }
}
