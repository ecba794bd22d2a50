/*
 * Fetches exchange rates asynchronously through the Retrofit service. When the reply carries a
 * non-empty rate map, its timestamp and rates are saved in RatesDAO. On any response, good or not,
 * the callback receives the rates read back from preferences, so a caller gets the last saved set
 * or RatesDAO's built-in fallback. A network failure is logged to Crashlytics and forwarded
 * instead.
 */
package com.belredor.coinmarketcap.currencyExchange;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.galravia.app.data.currency_exchange.CurrencyExchange;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests for the currency rates.
 */

public class CurrencyExchangeRequests {

    private static final String TAG = "CurrencyExchangeRequests";

    static String getTag() {
        return TAG;
    }

    public void retrieveRates(CurrencyState currencyState, RequestCallback callback) {
        Call<CurrencyExchange> currencyExchangeCall = AppApplication.getInstance()
                .getServicesFactory()
                .getCurrencyExchangeService()
                .getRate();

        currencyExchangeCall.enqueue(new Callback<CurrencyExchange>() {
            @Override
            public void onResponse(Call<CurrencyExchange> call, Response<CurrencyExchange> response) {

                // A non-2xx status, or an empty or absent rate map, skips saving but still reaches
                // the callback below.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getRates() != null
                        && !response.body().getRates().isEmpty()) {

                    // Must run before storeRates, because it detects a first save by whether rates
                    // were stored before. The first save is stamped one day back rather than with
                    // the server's time.
                    if (!RatesDAO.hasCurrencyExchangeInPrefs()) {
                        DateTime yesterday = new DateTime(DateTimeZone.UTC).minusDays(1);
                        // The formatter only shapes the log text.
                        DateTimeFormatter dtf = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss");

                        Log.d(getTag(), "First time saving the rates in shared preferences at " + yesterday.toString(dtf));
                        RatesDAO.storeResponseTimestamp(yesterday.getMillis());
                    } else {
                        Log.d(getTag(), "Rates getting renewed");
                        // getTimestamp already returns milliseconds.
                        RatesDAO.storeResponseTimestamp(response.body().getTimestamp());
                    }

                    RatesDAO.storeRates(response.body());
                }

                callback.onResponse(call, RatesDAO.getCurrencyExchangeFromPrefs());
            }

            @Override
            public void onFailure(Call<CurrencyExchange> call, Throwable t) {
                Crashlytics.log("retrieveRates Failure: Exception -> " + t.getMessage());
                callback.onFailure(call, t);
            }
        });
    }

    public interface RequestCallback {
        void onFailure(Call<CurrencyExchange> call, Throwable t);

        void onResponse(Call<CurrencyExchange> call, CurrencyExchange currencyExchange);
    }
}
