/*
 * Downloads exchange rates, caches them through RatesDAO and answers each completed HTTP exchange
 * from that cache. retrieveRates enqueues the rate Call; on a usable response it records a
 * timestamp, then stores the rates, then reads the cache back for the callback. The order matters:
 * the first-save check reads the same preference that storeRates writes, so storing first would
 * hide the first save.
 */
package com.galravia.app.data.currency_exchange;

import android.util.Log;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrencyExchangeRequests {

    private static final String TAG = "CurrencyExchangeRequests";

    static String getTag() {
        return TAG;
    }

    public interface RequestCallback {
        void onResponse(Call<CurrencyExchange> call, CurrencyExchange currencyExchange);

        void onFailure(Call<CurrencyExchange> call, Throwable throwable);
    }

    public void retrieveRates(CurrencyState currencyType, final RequestCallback callback) {
        CurrencyExchangeService service = AppApplication.getInstance().getServicesFactory()
                .getCurrencyExchangeService();

        Call<CurrencyExchange> call = service.getRate();

        call.enqueue(new Callback<CurrencyExchange>() {
            @Override
            public void onResponse(Call<CurrencyExchange> call, Response<CurrencyExchange> response) {

                // A response counts as usable only if it is 2xx with a body whose rates map is
                // present and non-empty; anything else leaves the cache untouched.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getRates() != null
                        && !response.body().getRates().isEmpty()) {
                    // The first save records a UTC time one day back rather than the server's
                    // timestamp; the formatter below serves only the log line.
                    if (!RatesDAO.hasCurrencyExchangeInPrefs()) {
                        DateTime dt = new DateTime(DateTimeZone.UTC).minusDays(1);
                        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss");

                        Log.d(CurrencyExchangeRequests.getTag(), "First time saving the rates in shared preferences at "
                                + dt.toString(formatter));

                        RatesDAO.storeResponseTimestamp(dt.getMillis());
                    } else {
                        Log.d(CurrencyExchangeRequests.getTag(), "Rates getting renewed");
                        RatesDAO.storeResponseTimestamp(response.body().getTimestamp());
                    }

                    RatesDAO.storeRates(response.body());
                }

                // Runs for every HTTP response, not only usable ones: a 404 or an empty rates map
                // stores nothing, so the caller gets the previously stored rates or the built-in
                // default. Because apply() updates the in-memory preferences at once, freshly
                // stored rates are read back here.
                callback.onResponse(call, RatesDAO.getCurrencyExchangeFromPrefs());
            }

            @Override
            public void onFailure(Call<CurrencyExchange> call, Throwable throwable) {
                // Network and conversion errors land here, and the cache is not consulted, so the
                // caller receives no rates on this path.
                AppCrashlytics.log("retrieveRates Failure: Exception -> " + throwable.getMessage());
                callback.onFailure(call, throwable);
            }
        });
    }
}
