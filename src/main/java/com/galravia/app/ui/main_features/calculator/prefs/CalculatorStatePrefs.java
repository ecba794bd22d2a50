/*
 * Saves and restores the calculator's state in the app's default SharedPreferences under three
 * fixed keys: the two spinner positions and the top input text. The same keys are used as the keys
 * of the map that retrieve returns.
 */
package com.galravia.app.ui.main_features.calculator.prefs;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

import java.util.HashMap;
import java.util.Map;

public class CalculatorStatePrefs {
    public static final String TOP_SPINNER_POSITION = "topSpinnerPosition";
    public static final String BOTTOM_SPINNER_POSITION = "bottomSpinnerPosition";
    public static final String TOP_EDITTEXT_VALUE = "topEditTextValue";

    /**
     * Read once when the class loads, so the AppApplication instance must exist before this class
     * is first used.
     */
    private static final SharedPreferences prefs = AppApplication.getInstance().getDefaultSharedPreferences();

    /**
     * Positions come back as strings, so callers parse them again; with nothing stored, the map
     * holds "0", "0" and an empty string.
     */
    public static Map<String, String> retrieve() {
        int topSpinnerPosition = prefs.getInt(TOP_SPINNER_POSITION, 0);
        int bottomSpinnerPosition = prefs.getInt(BOTTOM_SPINNER_POSITION, 0);
        String topEdittextValue = prefs.getString(TOP_EDITTEXT_VALUE, "");
        return new HashMap<String, String>() {{
            put(TOP_SPINNER_POSITION, String.valueOf(topSpinnerPosition));
            put(BOTTOM_SPINNER_POSITION, String.valueOf(bottomSpinnerPosition));
            put(TOP_EDITTEXT_VALUE, topEdittextValue);
        }};
    }

    /**
     * Stores the spinner positions and the top input value of the calculator
     */
    public static void store(int topSpinnerPosition, int bottomSpinnerPosition, String topEditTextValue) {
        // Each value goes through its own edit; apply updates the in-memory values at once and
        // writes to disk in the background.
        prefs.edit().putInt(TOP_SPINNER_POSITION, topSpinnerPosition).apply();
        prefs.edit().putInt(BOTTOM_SPINNER_POSITION, bottomSpinnerPosition).apply();
        prefs.edit().putString(TOP_EDITTEXT_VALUE, topEditTextValue).apply();
    }
}
