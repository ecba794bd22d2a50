/*
 * Keeps per-coin price alert settings and alert match records in the application's default
 * SharedPreferences. Each key is a fixed prefix with a coin id or alert name appended, so every
 * coin gets its own entries. store writes the currency id, both enabled flags and both thresholds
 * in one editor batch. getAlert reads them back and falls back to a disabled, zero-threshold alert
 * in the current currency for any key that is missing. Match time and value strings are written
 * and read under the public MATCH prefixes that callers pass in, and are cleared in pairs for each
 * direction.
 */
package com.galravia.app.ui.main_features.alerts;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.main_features.alerts.models.Alert;
import com.galravia.app.utils.DateUtil;

import java.math.BigDecimal;

public class AlertDAO {

    /**
     * Full keys are prefix plus id, e.g. "alert_price_above" + "btc" gives "alert_price_abovebtc".
     */
    private static final String ALERT_PRICE_ABOVE_PREF = "alert_price_above";
    private static final String ALERT_PRICE_ABOVE_ENABLED_PREF = "alert_price_above_enabled";
    private static final String ALERT_PRICE_BELOW_PREF = "alert_price_below";
    private static final String ALERT_PRICE_BELOW_ENABLED_PREF = "alert_price_below_enabled";
    // alert currency prefs
    private static final String ALERT_CURRENCY_STATE_PREF = "alert_currency_state";
    // price below matched details
    public static final String ALERT_PRICE_BELOW_MATCH_TIME = "alert_price_below_match_time";
    /**
     * These public prefixes are what callers pass as timeOrValue to the match store and retrieve
     * methods.
     */
    public static final String ALERT_PRICE_BELOW_MATCH_VALUE = "alert_price_below_match_value";
    // price above matched details
    public static final String ALERT_PRICE_ABOVE_MATCH_TIME = "alert_price_above_match_time";
    public static final String ALERT_PRICE_ABOVE_MATCH_VALUE = "alert_price_above_match_value";

    // Location where the data is stored
    private final SharedPreferences mSharedPreferences;


    public AlertDAO() {
        this.mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();
    }

    /**
     * Builds the fallback used by getAlert: both directions disabled, both thresholds zero, and
     * the currency taken from CurrencyStateDAO's current state.
     */
    private Alert getDefaultAlert() {
        BigDecimal priceAbove = new BigDecimal("0.0");
        BigDecimal priceBelow = new BigDecimal("0.0");
        new CurrencyStateDAO();
        CurrencyState currencyState = CurrencyStateDAO.getState();
        return new Alert(false, priceAbove, false, priceBelow, currencyState);
    }

    public Alert getAlert(String key) {
        Alert defaultAlert = getDefaultAlert();
        // Each read falls back to the matching default field, so a name with nothing stored reads
        // back as the default alert.
        int alertCurrencyId = mSharedPreferences.getInt(ALERT_CURRENCY_STATE_PREF + key, defaultAlert.getCurrencyState().getId());
        boolean isAboveAlertEnabled = mSharedPreferences.getBoolean(ALERT_PRICE_ABOVE_ENABLED_PREF + key, defaultAlert.isPriceAboveEnabled());
        // The default zero becomes "0" through stripTrailingZeros().toPlainString(), the same
        // string form that store writes, so getBigDecimal parses both the stored and the default
        // path.
        BigDecimal aboveValue = getBigDecimal(ALERT_PRICE_ABOVE_PREF + key, defaultAlert.getPriceAbove().stripTrailingZeros().toPlainString());
        boolean isBelowAlertEnabled = mSharedPreferences.getBoolean(ALERT_PRICE_BELOW_ENABLED_PREF + key, defaultAlert.isPriceBelowEnabled());
        BigDecimal belowValue = getBigDecimal(ALERT_PRICE_BELOW_PREF + key, defaultAlert.getPriceBelow().stripTrailingZeros().toPlainString());
        // The currency is kept only as an id and is mapped back to a CurrencyState here.
        return new Alert(isAboveAlertEnabled, aboveValue, isBelowAlertEnabled, belowValue, CurrencyState.getCurrencyById(alertCurrencyId));
    }


    /**
     * The key is timeOrValue followed by the coin id; apply writes asynchronously and returns at
     * once.
     */
    public void storeCoinValueMatch(Coin coin, String timeOrValue, String value) {
        mSharedPreferences.edit().putString(timeOrValue + coin.getId(), value).apply();
    }

    /**
     * Returns null when nothing has been recorded for this coin and prefix.
     */
    public String retrieveCoinValueMatch(Coin coin, String timeOrValue) {
        return mSharedPreferences.getString(timeOrValue + coin.getId(), null);
    }

    /**
     * Does the same lookup as retrieveCoinValueMatch without an instance, by reading the
     * application's preferences directly.
     */
    public static String retrieveCoinValueMatchStatic(Coin coin, String timeOrValue) {
        SharedPreferences sharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();
        return sharedPreferences.getString(timeOrValue + coin.getId(), null);
    }

    /**
     * Removes both the time and the value for the below direction, so later retrieves return null
     * for each.
     */
    public void removePriceBelowMatchedData(String coinId) {
        removeDataFromSharedPrefs(ALERT_PRICE_BELOW_MATCH_TIME + coinId);
        removeDataFromSharedPrefs(ALERT_PRICE_BELOW_MATCH_VALUE + coinId);
    }

    public void removePriceAboveMatchedData(String coinId) {
        removeDataFromSharedPrefs(ALERT_PRICE_ABOVE_MATCH_TIME + coinId);
        removeDataFromSharedPrefs(ALERT_PRICE_ABOVE_MATCH_VALUE + coinId);
    }

    private void removeDataFromSharedPrefs(String keyName) {
        mSharedPreferences.edit().remove(keyName).apply();
    }

    /**
     * Stores the current time string from DateUtil under the given prefix and the coin id.
     */
    public void storeCurrentLocalTimeAsMatch(Coin coin, String timeOfValueMatch) {
        mSharedPreferences.edit().putString(timeOfValueMatch + coin.getId(), DateUtil.getCurrentTimeAsString()).apply();
    }

    /**
     * Writes only the currency id and leaves the thresholds and flags as they are.
     */
    public void storeAlertCurrency(Coin coin, Alert alert) {
        mSharedPreferences
                .edit()
                .putInt(ALERT_CURRENCY_STATE_PREF + coin.getId(), alert.getCurrencyState().getId())
                .apply();
    }

    /**
     * Unlike retrieveCoinValueMatch, this falls back to the current time, so callers always get a
     * date string.
     */
    public String retrieveTimeOfMatch(Coin coin, String timeOrValue) {
        return mSharedPreferences.getString(timeOrValue + coin.getId(), DateUtil.getCurrentTimeAsString());
    }

    /**
     * All five entries go through one editor and a single apply, so they are written together.
     */
    public void store(String name, Alert alert) {
        SharedPreferences.Editor sharedPrefsEditor = mSharedPreferences.edit();
        // add currency state
        sharedPrefsEditor.putInt(ALERT_CURRENCY_STATE_PREF + name, alert.getCurrencyState().getId());
        // add price above settings
        sharedPrefsEditor.putBoolean(ALERT_PRICE_ABOVE_ENABLED_PREF + name, alert.isPriceAboveEnabled());
        // toPlainString avoids exponent form: "1500.00" strips to 1.5E+3 but is stored as "1500",
        // which the BigDecimal constructor parses back.
        sharedPrefsEditor.putString(ALERT_PRICE_ABOVE_PREF + name, alert.getPriceAbove().stripTrailingZeros().toPlainString());
        // add price below settings
        sharedPrefsEditor.putBoolean(ALERT_PRICE_BELOW_ENABLED_PREF + name, alert.isPriceBelowEnabled());
        sharedPrefsEditor.putString(ALERT_PRICE_BELOW_PREF + name, alert.getPriceBelow().stripTrailingZeros().toPlainString());
        sharedPrefsEditor.apply();
    }

    /**
     * new BigDecimal throws NumberFormatException if the stored string is not a decimal.
     */
    private BigDecimal getBigDecimal(String keyName, String defaultValue) {
        return new BigDecimal(mSharedPreferences.getString(keyName, defaultValue));
    }

}
