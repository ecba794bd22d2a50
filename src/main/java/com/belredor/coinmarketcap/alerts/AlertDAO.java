/*
 * Persists per-coin price alerts in the application's shared preferences, using one key per field
 * formed by a fixed prefix followed by the coin id. getAlert rebuilds an Alert and fills any
 * missing key from a default with both directions off, zero thresholds and the currency from
 * CurrencyStateDAO. store writes the five fields back in one editor. Match records, a value and a
 * time per direction, live under the public prefixes so Alert can test for them, and each remove
 * method clears both keys of its direction. A static one-time migration rewrites the enabled
 * alerts and then records that it has run.
 */
package com.belredor.coinmarketcap.alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsWrapper;
import com.belredor.coinmarketcap.general.utilities.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AlertDAO {

    public static final String ALERT_PRICE_ABOVE_MATCH_TIME = "alert_price_above_match_time";
    public static final String ALERT_PRICE_ABOVE_MATCH_VALUE = "alert_price_above_match_value";
    public static final String ALERT_PRICE_BELOW_MATCH_TIME = "alert_price_below_match_time";
    public static final String ALERT_PRICE_BELOW_MATCH_VALUE = "alert_price_below_match_value";

    private static final String ALERT_CURRENCY_STATE_PREF = "alert_currency_state";
    private static final String ALERT_PRICE_ABOVE_ENABLED_PREF = "alert_price_above_enabled";
    private static final String ALERT_PRICE_ABOVE_PREF = "alert_price_above";
    private static final String ALERT_PRICE_BELOW_ENABLED_PREF = "alert_price_below_enabled";
    private static final String ALERT_PRICE_BELOW_PREF = "alert_price_below";

    private final SharedPreferences mSharedPreferences;

    public AlertDAO() {
        mSharedPreferences = AppApplication.getInstance().getSharedPreferences();
    }

    /**
     * The done flag is set only after a pass over a non-empty coin list, so a null wrapper or an
     * empty list returns early and the migration is tried again on a later call. Synchronized on
     * the class so two callers cannot run it at once. For each enabled alert it cancels the job
     * tagged "alert_job_tag" plus the id and rewrites the alert with store, which also writes any
     * defaulted keys. It then collects the id; the ids go to
     * CoinsNotificationsRepository.initialise, whose result is subscribed to.
     */
    public static synchronized void migrationToStoringAlertsInOneJsonFile(Context context, SharedPreferences sharedPreferences, CoinsWrapper coinsWrapper) {
        if (sharedPreferences.getBoolean("alerts_migration_to_alarm_manager_json", false)) {
            return;
        }

        if (coinsWrapper == null) {
            return;
        }

        List<Coin> coins = coinsWrapper.getCoins();

        if (coins.isEmpty()) {
            return;
        }

        CoinsNotificationsRepository coinsNotificationsRepository = new CoinsNotificationsRepository();
        AlertDAO alertDAO = new AlertDAO();
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        ArrayList<String> alertsTracked = new ArrayList<>();

        for (Coin coin : coins) {
            String coinId = coin.getId();
            // getAlert always returns an Alert because defaults fill any missing key, so no null
            // check is needed here.
            Alert alert = alertDAO.getAlert(coinId);

            if (alert.getIsAlertEnabled()) {
                dispatcher.cancel("alert_job_tag" + coinId);
                alertDAO.store(coinId, alert);
                alertsTracked.add(coinId);
                Log.v("alert_migration", "checkCoins migrated: " + coinId);
            }
        }

        coinsNotificationsRepository.initialise(alertsTracked).subscribe();
        sharedPreferences.edit().putBoolean("alerts_migration_to_alarm_manager_json", true).apply();
    }

    /**
     * Parses the stored string, or priceRange when the key is absent; a stored value that is not a
     * valid decimal makes the BigDecimal constructor throw NumberFormatException.
     */
    private BigDecimal getBigDecimal(String key, String priceRange) {
        return new BigDecimal(mSharedPreferences.getString(key, priceRange));
    }

    /**
     * Supplies the fallback for every field getAlert reads, so a coin with nothing stored yields a
     * disabled alert in the current currency.
     */
    private Alert getDefaultAlert() {
        Alert defaultAlert;
        boolean isPriceAboveEnabled = false;
        BigDecimal priceAbove = new BigDecimal("0.0");

        boolean isPriceBelowEnabled = false;
        BigDecimal priceBelow = new BigDecimal("0.0");

        CurrencyStateDAO currencyStateDAO = new CurrencyStateDAO();
        CurrencyState selectedCurrency = currencyStateDAO.getState();

        defaultAlert = new Alert(isPriceAboveEnabled, priceAbove, isPriceBelowEnabled, priceBelow, selectedCurrency);
        return defaultAlert;
    }

    private void removeDataFromSharedPrefs(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    /**
     * Static form of retrieveCoinValueMatch that reads the application's shared preferences
     * directly, for callers without an instance; returns null when nothing is stored for the coin.
     */
    public static String retrieveCoinValueMatchStatic(Coin coin, String matchingValue) {
        return AppApplication.getInstance().getSharedPreferences().getString(matchingValue + coin.getId(), null);
    }

    public Alert getAlert(String coinId) {
        Alert defaultAlert = getDefaultAlert();

        // Only the currency id is stored; CurrencyState.getCurrencyById maps it back below.
        int savedCurrencyId = mSharedPreferences.getInt(ALERT_CURRENCY_STATE_PREF + coinId, defaultAlert.getCurrencyState().getId());

        boolean isCheckedAbove = mSharedPreferences.getBoolean(ALERT_PRICE_ABOVE_ENABLED_PREF + coinId, defaultAlert.isPriceAboveEnabled());
        // The default is turned into a plain string so getBigDecimal parses it the same way as a
        // stored value.
        BigDecimal savedPriceAbove = getBigDecimal(ALERT_PRICE_ABOVE_PREF + coinId, defaultAlert.getPriceAbove().stripTrailingZeros().toPlainString());

        boolean isCheckedBelow = mSharedPreferences.getBoolean(ALERT_PRICE_BELOW_ENABLED_PREF + coinId, defaultAlert.isPriceBelowEnabled());
        BigDecimal savedPriceBelow = getBigDecimal(ALERT_PRICE_BELOW_PREF + coinId, defaultAlert.getPriceBelow().stripTrailingZeros().toPlainString());

        CurrencyState state = CurrencyState.getCurrencyById(savedCurrencyId);
        return new Alert(isCheckedAbove, savedPriceAbove, isCheckedBelow, savedPriceBelow, state);
    }

    /**
     * Removing the value key makes hasAlertAboveMatched false for this coin from then on.
     */
    public void removePriceAboveMatchedData(String coinId) {
        removeDataFromSharedPrefs(ALERT_PRICE_ABOVE_MATCH_TIME + coinId);
        removeDataFromSharedPrefs(ALERT_PRICE_ABOVE_MATCH_VALUE + coinId);
    }

    public void removePriceBelowMatchedData(String coinId) {
        removeDataFromSharedPrefs(ALERT_PRICE_BELOW_MATCH_TIME + coinId);
        removeDataFromSharedPrefs(ALERT_PRICE_BELOW_MATCH_VALUE + coinId);
    }

    public String retrieveCoinValueMatch(Coin coin, String matchingValue) {
        return mSharedPreferences.getString(matchingValue + coin.getId(), null);
    }

    /**
     * Unlike the value lookup, a missing time falls back to the current time rather than null.
     */
    public String retrieveTimeOfMatch(Coin coin, String matchingValue) {
        return mSharedPreferences.getString(matchingValue + coin.getId(), DateUtil.getCurrentTimeAsString());
    }

    /**
     * All five fields go through one editor and one apply. Thresholds are saved as plain strings
     * with trailing zeros removed: 1.50 becomes "1.5", and 100 stays "100" rather than "1E+2"
     * because of toPlainString. This is the form getAlert parses back.
     */
    public void store(String coinId, Alert alert) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(ALERT_CURRENCY_STATE_PREF + coinId, alert.getCurrencyState().getId());

        editor.putBoolean(ALERT_PRICE_ABOVE_ENABLED_PREF + coinId, alert.isPriceAboveEnabled());
        editor.putString(ALERT_PRICE_ABOVE_PREF + coinId, alert.getPriceAbove().stripTrailingZeros().toPlainString());

        editor.putBoolean(ALERT_PRICE_BELOW_ENABLED_PREF + coinId, alert.isPriceBelowEnabled());
        editor.putString(ALERT_PRICE_BELOW_PREF + coinId, alert.getPriceBelow().stripTrailingZeros().toPlainString());

        editor.apply();
    }

    public void storeAlertCurrency(Coin coin, Alert alert) {
        mSharedPreferences.edit().putInt(ALERT_CURRENCY_STATE_PREF + coin.getId(), alert.getCurrencyState().getId()).apply();
    }

    /**
     * The key is the given prefix plus the coin id; with a *_MATCH_VALUE prefix, the string stored
     * here is what Alert's match checks test for.
     */
    public void storeCoinValueMatch(Coin coin, String matchingValue, String jsonFactory) {
        mSharedPreferences.edit().putString(matchingValue + coin.getId(), jsonFactory).apply();
    }

    /**
     * Same prefix-plus-id key, holding the current time string from DateUtil.
     */
    public void storeCurrentLocalTimeAsMatch(Coin coin, String matchingValue) {
        mSharedPreferences.edit().putString(matchingValue + coin.getId(), DateUtil.getCurrentTimeAsString()).apply();
    }
}
