/*
 * Stores the chosen currency as its code in the app's default SharedPreferences. Reads turn the
 * stored code back into a CurrencyState, falling back to USD when nothing is stored or the code is
 * unknown.
 */
package com.galravia.app.ui.common.currency;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CurrencyStateDAO {

    public static final String SELECTED_CURRENCY_STATE_PREF = "selected_currency_state";
    public static final CurrencyState CURRENCY_STATE_DEFAULT = CurrencyState.USD;
    // Resolved once when the class loads, so the application instance must exist before first use.
    private static final SharedPreferences mSharedPreferences =
            AppApplication.getInstance().getDefaultSharedPreferences();

    public static CurrencyState getState() {
        return CurrencyState.getCurrencyByCode(
                mSharedPreferences.getString(SELECTED_CURRENCY_STATE_PREF, CURRENCY_STATE_DEFAULT.getCode()));
    }

    public static void storeState(CurrencyState state) {
        mSharedPreferences.edit().putString(SELECTED_CURRENCY_STATE_PREF, state.getCode()).apply();
    }
}
