/*
 * Reads the portfolio's selected currency code from the default shared preferences, defaulting to
 * the USD code, and maps it to a display symbol through CurrencyState.
 */
package com.galravia.app.ui.main_features.portfolio.DAO;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.common.currency.CurrencyState;

import org.apache.commons.lang3.StringUtils;

public class PortfolioCurrencyPrefs {

    private static final String KEY = "selected_portfolio_default_currency";
    private final static SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();

    public static String retrieveCurrencyCode() {
        return prefs.getString(KEY, CurrencyState.USD.getCode());
    }

    public static String retrieveCurrencySymbol() {
        String defaultCurrencyCode = prefs.getString(KEY, CurrencyState.USD.getCode());
        String currencySymbol = CurrencyState.getCurrencySymbolByCode(defaultCurrencyCode);
        // When CurrencyState gives no symbol for the code, the code plus a trailing space is
        // returned instead; for code "XYZ" the result is "XYZ ", which can lead an amount the way
        // a symbol would.
        if (StringUtils.isNotBlank(currencySymbol)) {
            return currencySymbol;
        } else {
            return defaultCurrencyCode + " ";
        }
    }

}
