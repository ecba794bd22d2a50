/*
 * Checks one coin's current price against its stored alert and posts a notification when a
 * threshold is crossed. checkCoin starts a new background task that loads the alert from AlertDAO.
 * If the stored rates are stale, the task first requests fresh rates, then the coin; otherwise it
 * requests the coin directly. On a successful coin response, handleNotificationLogic compares the
 * price with the alert's thresholds. For each match it records the time and value, removes the
 * coin through the notifications repository and posts a notification. The outer class owns the
 * context, DAO, repository and notification helper, and the inner task uses them all.
 */
package com.galravia.app.ui.main_features.alerts;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cmc.CoinWrapper;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.currency_exchange.CurrencyExchange;
import com.galravia.app.data.currency_exchange.CurrencyExchangeRequests;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.main_features.alerts.models.Alert;
import com.galravia.app.utils.DateUtil;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.tracking.AppTrackings;

import java.math.BigDecimal;

import retrofit2.Call;

public class CoinAlertJob {

    private final CoinAlertNotification mCoinAlertNotification;
    private final AlertDAO              alertDAO;
    private       Context               context;
    /**
     * Replaced on every checkCoin call; an earlier task is not cancelled, so several checks can
     * run at once.
     */
    private       AsyncTask<Object, Void, Object> mBackgroundTask;
    private       CoinsNotificationsRepository repository;

    public CoinAlertJob(Context context) {
        mCoinAlertNotification = new CoinAlertNotification();
        alertDAO = new AlertDAO();
        this.context = context;
        repository = new CoinsNotificationsRepository();
    }

    public void checkCoin(String coinId) {
        // Each call builds a new task because an AsyncTask instance can be executed only once.
        mBackgroundTask = new MyAsyncTask(coinId);
        mBackgroundTask.execute();
    }

    /**
     * Used as the log tag for the rate and price comparison messages.
     */
    public static final String RATES = "Rates";

    /**
     * Called from the coin request's success callback with the coin from the response and the
     * alert loaded before the request.
     */
    private void handleNotificationLogic(Coin responseCoin, Alert alertCoin) {
        // A success response can still carry no coin; this logs it and returns without any
        // comparison.
        if (responseCoin == null) {
            AppCrashlytics.log("CAUGHT in CoinAlertJob. handleNotificationLogic, no coins in response");
            return;
        }
        // The price string is computed from the alert's own currency state and the stored exchange
        // rates. This means the comparison uses the same currency as the alert thresholds.
        String priceUSD = responseCoin.getPriceRaw(alertCoin.getCurrencyState(),
                                                   RatesDAO.getCurrencyExchangeFromPrefs().getRates());
        BigDecimal currentCoinPrice = null;
        try {
            // A price that BigDecimal cannot parse, such as an empty or non-numeric string, is
            // logged and ends the check with no notification.
            currentCoinPrice = new BigDecimal(priceUSD);
        } catch (Exception e) {
            AppCrashlytics.log("CAUGHT in CoinAlertJobService. Coin " + responseCoin.getName() + " has invalid price: "
                    + priceUSD);
            return;
        }

        //checking for "Price Above"
        if (alertCoin.isPriceAboveEnabled()) {
            BigDecimal priceAbove = alertCoin.getPriceAbove();
            Log.d(RATES, String.format("Price Above price comparison for %s."
                                               + " Is current price: %s> than alert price %s",
                                       responseCoin.getName(),
                                       currentCoinPrice.toString(),
                                       priceAbove.toString()));
            // The comparison is strict. With an alert price of 100, a current price of 105 gives 1
            // and matches, while exactly 100 gives 0 and does not.
            if (currentCoinPrice.compareTo(priceAbove) == 1) {
                Log.d(RATES, "Price above alert has matched for" + responseCoin.getName() + " at " +
                        DateUtil.getCurrentTimeAsString());
                // The match time and value are stored under keys separate from the below-threshold
                // ones, so each direction keeps its own last match.
                alertDAO.storeCurrentLocalTimeAsMatch(responseCoin, "alert_price_above_match_time");

                alertDAO.storeCoinValueMatch(responseCoin,
                                             "alert_price_above_match_value",
                                             currentCoinPrice.stripTrailingZeros().toPlainString());

                // The result is subscribed with no handlers, so completion or error of the removal
                // is not observed here.
                repository.deleteCoin(responseCoin.getId())
                          .subscribe();

                mCoinAlertNotification.createNotification(context, responseCoin, "Price above matched");
            }
        }

        //checking for "Price Below"
        if (alertCoin.isPriceBelowEnabled()) {
            BigDecimal priceBelow = alertCoin.getPriceBelow();
            Log.d(RATES, String.format("Price Below price comparison for %s."
                                               + " Is current price: %s< than alert price %s",
                                       responseCoin.getName(),
                                       currentCoinPrice.toString(),
                                       priceBelow.toString()));
            // Also strict: with an alert price of 50, a current price of 49.99 gives -1 and
            // matches, while 50 does not.
            if (currentCoinPrice.compareTo(priceBelow) == -1) {
                Log.d(RATES, "Price above alert has matched for " + responseCoin.getName() + " at " +
                        DateUtil.getCurrentTimeAsString());
                alertDAO.storeCurrentLocalTimeAsMatch(responseCoin, "alert_price_below_match_time");

                alertDAO.storeCoinValueMatch(responseCoin,
                                             "alert_price_below_match_value",
                                             currentCoinPrice.stripTrailingZeros().toPlainString());

                repository.deleteCoin(responseCoin.getId())
                          .subscribe();

                mCoinAlertNotification.createNotification(context, responseCoin, "Price below matched");
            }
        }
    }

    /**
     * Loads the alert and refreshes rates and coin data off the main thread.
     */
    private class MyAsyncTask extends AsyncTask<Object, Void, Object> {

        private final String coinId;

        MyAsyncTask(String pCoinId) {
            coinId = pCoinId;
        }


        @Override
        protected Object doInBackground(Object[] pObjects) {
            Log.d(RATES, "From job service, has started");
            // The unqualified call resolves to the task's own checkCoin, not the outer method, so
            // it does not start another task.
            checkCoin(coinId);
            return null;
        }

        public void checkCoin(String coinId) {
            Log.v(CoinAlertJob.class.getSimpleName(), "doInBackground: " + coinId);
            // The alert is read once here and passed through the callbacks, so the thresholds used
            // are those stored when the task ran.
            final Alert alert = alertDAO.getAlert(coinId);

            /**
             * check if rates are stale
             */
            if (RatesDAO.hasStaleData()) {
                Log.d(RATES, "From job service, rates are stale, retrieving new rates.");
                renewRatesAndCoin(coinId, alert);
            } else { /*rates are ok. We just need to get the last price for coins*/
                Log.d(RATES, "From job service, only retrieving coin data.");
                renewCoin(coinId, alert);
            }
        }

        /**
         * send new rates request, and on successful response, request the new coin data
         */
        private void renewRatesAndCoin(final String coinID, final Alert alert) {
            CurrencyExchangeRequests currencyExchangeRequests = new CurrencyExchangeRequests();

            // Rates are fetched for the default currency state. A failed rates request ends the
            // check without requesting coin data.
            currencyExchangeRequests.retrieveRates(CurrencyStateDAO.CURRENCY_STATE_DEFAULT,
                                                   new CurrencyExchangeRequests.RequestCallback() {
                                                       @Override
                                                       public void onResponse(Call<CurrencyExchange> call,
                                                                              CurrencyExchange response) {
                                                           renewCoin(coinID, alert);
                                                       }

                                                       @Override
                                                       public void onFailure(Call<CurrencyExchange> call,
                                                                             Throwable t) { }
                                                   });
        }

        /**
         * request fresh new coin data
         */
        private void renewCoin(String coinId, final Alert alert) {
            // The event is logged once for each coin request sent from an alert check, whether or
            // not the request succeeds.
            AppTrackings
                    .logEvent("request_sent_counter", "request_sent_from_alert");

            AppApplication.getInstance()
                          .getDataRepositoryFactory()
                          .getCoinsDataRepository()
                          .getCoinForPublicV1(coinId, new CoinsDataRepository.CoinListenerImpl() {
                              @Override
                              public void onSuccess(CoinWrapper coinWrapper) {
                                  handleNotificationLogic(coinWrapper.getCoin(), alert);
                              }

                              @Override
                              public void onFailure() { }
                          });
        }

        @Override
        protected void onPostExecute(Object o) {
            // Only logs; the comparison happens in the request callbacks, not here.
            Log.i("TAG", "onStartJob- OnPost");
        }
    }
}
