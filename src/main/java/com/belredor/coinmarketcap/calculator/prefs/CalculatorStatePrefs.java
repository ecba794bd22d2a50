/*
 * Persists the calculator screen state in the app's SharedPreferences: the two spinner positions
 * and the top amount. retrieve returns all three as strings, defaulting to "0" and "". store
 * writes all three. CalculatorPresenter reads values through these same key constants.
 */
package com.belredor.coinmarketcap.calculator.prefs;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

import java.util.HashMap;
import java.util.Map;

public class CalculatorStatePrefs {

    /**
     * This is read once, when the class initializes, so AppApplication's instance must exist
     * before the class is first used.
     */
    private static final SharedPreferences prefs = AppApplication.getInstance().getSharedPreferences();
    public static final String TOP_SPINNER_POSITION = "topSpinnerPosition";
    public static final String BOTTOM_SPINNER_POSITION = "bottomSpinnerPosition";
    public static final String TOP_EDITTEXT_VALUE = "topEditTextValue";

    public static Map<String, String> retrieve() {
        final int topSpinnerPosition = prefs.getInt(TOP_SPINNER_POSITION, 0);
        final int bottomSpinnerPosition = prefs.getInt(BOTTOM_SPINNER_POSITION, 0);
        final String topEditTextValue = prefs.getString(TOP_EDITTEXT_VALUE, "");

        // The values go into an anonymous HashMap subclass, with the ints converted to strings, so
        // callers must parse the positions back.
        return new HashMap<String, String>() {{
            put(TOP_SPINNER_POSITION, String.valueOf(topSpinnerPosition));
            put(BOTTOM_SPINNER_POSITION, String.valueOf(bottomSpinnerPosition));
            put(TOP_EDITTEXT_VALUE, topEditTextValue);
        }};
    }


    /**
     * Each value is committed by its own apply call. apply updates the in-memory preferences at
     * once and writes to disk later.
     */
    public static void store(int topSpinnerPosition, int bottomSpinnerPosition, String topEditTextValue) {
        prefs.edit().putInt(TOP_SPINNER_POSITION, topSpinnerPosition).apply();
        prefs.edit().putInt(BOTTOM_SPINNER_POSITION, bottomSpinnerPosition).apply();
        prefs.edit().putString(TOP_EDITTEXT_VALUE, topEditTextValue).apply();
    }

}
