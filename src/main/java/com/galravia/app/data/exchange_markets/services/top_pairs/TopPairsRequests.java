/*
 * Runs the top-pairs lookup asynchronously. retrieveTopPairs takes the Retrofit service from the
 * application's services factory, enqueues a request for the given from-ticker code, and relays
 * the success or failure unchanged to the caller's RequestCallback. Callers only see results
 * through that callback, never through a return value.
 */
package com.galravia.app.data.exchange_markets.services.top_pairs;

import com.galravia.app.AppApplication;
import com.galravia.app.data.exchange_markets.model.top_pairs.TopPairsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopPairsRequests {

    public static void retrieveTopPairs(String fromCurrencyTickerCode, int nrOfMarkets,
                                        final RequestCallback callback) {
        TopPairsService topPairsService = AppApplication.getInstance()
                .getServicesFactory()
                .getTopPairsService();

        // enqueue returns at once; the callback runs later, when the HTTP exchange ends.
        topPairsService.get(fromCurrencyTickerCode).enqueue(new Callback<TopPairsResponse>() {
            @Override
            public void onResponse(Call<TopPairsResponse> call, Response<TopPairsResponse> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<TopPairsResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public interface RequestCallback {

        void onResponse(Call<TopPairsResponse> call, Response<TopPairsResponse> response);

        void onFailure(Call<TopPairsResponse> call, Throwable t);

    }
}
