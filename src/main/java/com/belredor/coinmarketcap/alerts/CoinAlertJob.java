/*
 * Checks one coin's price against its stored alert. On a match it records the match, removes the
 * coin from the notifications repository and posts a notification. checkCoin starts a fresh
 * AsyncTask per call. On its worker thread the task loads the alert, then either refreshes
 * exchange rates first when RatesDAO reports stale data, or goes straight to the coin request. The
 * coin response is passed to handleNotificationLogic, which converts the first coin's price into
 * the alert's currency using rates read from preferences and tests the above and below thresholds
 * independently.
 */
package com.belredor.coinmarketcap.alerts;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.galravia.app.data.currency_exchange.CurrencyExchange;
import com.belredor.coinmarketcap.currencyExchange.CurrencyExchangeRequests;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.services.CoinsRequest;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CoinAlertJob{

    /**
     * Log tag shared by the rate and comparison log lines in this class.
     */
    public static final String RATES = "Rates";
    /**
     * Holds only the most recently started task; earlier tasks keep running without a reference
     * here.
     */
    private AsyncTask<Object, Void, Object> mBackgroundTask;

    private Context context;
    private final CoinAlertNotification mCoinAlertNotification = new CoinAlertNotification();
    private final AlertDAO alertDAO = new AlertDAO();
    private CoinsNotificationsRepository repository = new CoinsNotificationsRepository();

    public CoinAlertJob(Context context) {
        this.context = context;
    }

    /**
     * Returns early without notifying when the response has no coins. Only the first element is
     * examined, so the request is expected to yield the alert's coin at index 0.
     */
    private void handleNotificationLogic(ArrayList<Coin> coins, Alert alert) {
        if (coins == null) {
            Crashlytics.log("CAUGHT in CoinAlertJob. handleNotificationLogic, no coins in response");
            return;
        } else if (coins.isEmpty()) {
            Crashlytics.log("CAUGHT in CoinAlertJob. handleNotificationLogic, no coins in response");
            return;
        }

        Coin coin = coins.get(0);
        // The price string is produced in the alert's currency, so the thresholds are compared in
        // that same currency; the rates are whatever RatesDAO currently holds in preferences.
        String currentPriceRaw = coin.getPriceRaw(alert.getCurrencyState(),
            RatesDAO.getCurrencyExchangeFromPrefs().getRates());
        BigDecimal currentPriceBD;
        try {
            currentPriceBD = new BigDecimal(currentPriceRaw);
        } catch (Exception e) {
            Crashlytics.log("CAUGHT in CoinAlertJobService. Coin " + coin.getName() + " has invalid price: " + currentPriceRaw);
            return;
        }

        if (alert.isPriceAboveEnabled()) {
            BigDecimal alertPriceAboveBD = alert.getPriceAbove();

            Log.d(RATES, String.format("Price Above price comparison for %s. Is current price: %s> than alert price %s",
                coin.getName(), currentPriceBD.toString(), alertPriceAboveBD.toString()));

            // The match is strictly greater than the threshold. BigDecimal.compareTo ignores
            // scale, so a current price of 10.50 against an alert of 10.5 returns 0 and does not
            // match.
            if (currentPriceBD.compareTo(alertPriceAboveBD) == 1) { //more than

                Log.d(RATES, "Price above alert has matched for"+ coin.getName() + " at " + DateUtil.getCurrentTimeAsString());

                alertDAO.storeCurrentLocalTimeAsMatch(coin, "alert_price_above_match_time");
                // The stored value drops trailing zeros but avoids exponent form: 1000.00 strips
                // to 1E+3 and is written as "1000".
                alertDAO.storeCoinValueMatch(coin, "alert_price_above_match_value",
                    currentPriceBD.stripTrailingZeros().toPlainString());

                // The returned stream is subscribed with no handlers, so the deletion runs but its
                // outcome is not observed here.
                repository.deleteCoin(coin.getId()).subscribe();

                mCoinAlertNotification.createNotification(context, coin, "Price above matched");
            }
        }

        // Evaluated independently of the above check. If both are enabled and both hold, two
        // matches are stored and two notifications are posted.
        if (alert.isPriceBelowEnabled()) {
            BigDecimal alertPriceBelowBD = alert.getPriceBelow();

            Log.d(RATES, String.format("Price Below price comparison for %s. Is current price: %s< than alert price %s",
                coin.getName(), currentPriceBD.toString(), alertPriceBelowBD.toString()));

            // The match is strictly less than the threshold; an equal price leaves the alert
            // unmatched.
            if (currentPriceBD.compareTo(alertPriceBelowBD) == -1) { //less than

                Log.d(RATES, "Price above alert has matched for " + coin.getName() + " at " + DateUtil.getCurrentTimeAsString());

                alertDAO.storeCurrentLocalTimeAsMatch(coin, "alert_price_below_match_time");
                alertDAO.storeCoinValueMatch(coin, "alert_price_below_match_value",
                    currentPriceBD.stripTrailingZeros().toPlainString());

                repository.deleteCoin(coin.getId()).subscribe();

                mCoinAlertNotification.createNotification(context, coin, "Price below matched");
            }
        }
    }

    /**
     * Each call builds a new task because an AsyncTask instance can be executed only once.
     */
    public void checkCoin(String coinId) {
        mBackgroundTask = new MyAsyncTask(coinId);
        mBackgroundTask.execute();
    }

    private class MyAsyncTask extends AsyncTask<Object, Void, Object> {

        private final String coinId;

        MyAsyncTask(String coinId) {
            this.coinId = coinId;
        }

        /**
         * Logs the API request for tracking, then requests the coin. Only the response callback
         * reaches handleNotificationLogic, including a response whose body is null.
         */
        private void renewCoin(String coinId, final Alert alert) {
            new AppTracking().logApiRequestFromAlert();
            new CoinsRequest().sendCoinRequest(coinId, new CoinsRequest.CoinsRequestCallback() {
                @Override
                public void onFailure(Call<ArrayList<Coin>> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<ArrayList<Coin>> call, Response<ArrayList<Coin>> response) {
                    // Retrofit returns a null body for unsuccessful responses, which
                    // handleNotificationLogic treats like an empty list.
                    ArrayList<Coin> coins = response.body();
                    handleNotificationLogic(coins, alert);
                }
            });
        }

        /**
         * Chains the requests so the coin is requested only after the rates request responds. The
         * rates request is always made for the default currency state.
         */
        private void renewRatesAndCoin(final String coinId, final Alert alert) {
            new CurrencyExchangeRequests().retrieveRates(CurrencyStateDAO.CURRENCY_STATE_DEFAULT, new CurrencyExchangeRequests.RequestCallback() {
                @Override
                public void onFailure(Call<CurrencyExchange> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<CurrencyExchange> call, CurrencyExchange currencyExchange) {
                    renewCoin(coinId, alert);
                }
            });
        }

        /**
         * The alert is read once, before any request, and that same instance is used by the
         * callbacks for the comparison.
         */
        public void checkCoin(String coinId) {
            Log.v(CoinAlertJob.class.getSimpleName(), "doInBackground: " + coinId);
            Alert alert = alertDAO.getAlert(coinId);

            if (RatesDAO.hasStaleData()) {
                Log.d(RATES, "From job service, rates are stale, retrieving new rates.");
                renewRatesAndCoin(coinId, alert);
            } else {
                Log.d(RATES, "From job service, only retrieving coin data.");
                renewCoin(coinId, alert);
            }
        }

        @Override
        protected Object doInBackground(Object... objects) {
            Log.d(RATES, "From job service, has started");
            // Returns null and onPostExecute only logs, so results are handled in the request
            // callbacks rather than passed back to the UI thread.
            checkCoin(coinId);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            Log.i("TAG", "onStartJob- OnPost");
        }
    }

}
