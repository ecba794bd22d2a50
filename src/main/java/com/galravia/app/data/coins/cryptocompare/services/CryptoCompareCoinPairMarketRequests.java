/*
 * Requests one coin's prices against target symbols on one exchange and relays the outcome
 * asynchronously. retrievePrices takes the price service from the services factory and fills its
 * three path segments in order with fromSymbol, toSymbols and exchange. It then enqueues the Call
 * and forwards success and failure unchanged to RequestCallback. The body is a string-to-string
 * map, and non-2xx responses still arrive through onResponse.
 */
package com.galravia.app.data.coins.cryptocompare.services;

import com.galravia.app.AppApplication;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CryptoCompareCoinPairMarketRequests {
    public interface RequestCallback {
        void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response);
        void onFailure(Call<Map<String, String>> call, Throwable t);
    }

    public static void retrievePrices(String fromSymbol, String toSymbols, String exchange,  RequestCallback callback) {
        CryptoCompareCoinPairMarketService service = AppApplication.getInstance().getServicesFactory()
                .getCryptoCompareCoinPairMarketService();

        Call<Map<String, String>> call = service.getPrices(fromSymbol, toSymbols, exchange);

        call.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
