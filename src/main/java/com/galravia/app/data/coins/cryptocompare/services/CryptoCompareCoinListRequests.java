/*
 * Fetches the coin list asynchronously and hands the raw result to a caller-supplied callback.
 * retrieveCoins takes the Call-based list service from the application's services factory, builds
 * a Call and enqueues it. The anonymous Retrofit callback forwards both outcomes unchanged, so
 * callers must check the HTTP status and body themselves.
 */
package com.galravia.app.data.coins.cryptocompare.services;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoinListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CryptoCompareCoinListRequests {
    public interface RequestCallback {
        void onResponse(Call<CryptoCompareCoinListResponse> call, Response<CryptoCompareCoinListResponse> response);

        void onFailure(Call<CryptoCompareCoinListResponse> call, Throwable t);
    }

    public static void retrieveCoins(RequestCallback callback) {
        CryptoCompareCoinListService service = AppApplication.getInstance().getServicesFactory()
                .getCryptoCompareCoinListService();

        // A Retrofit Call can run only once, so each retrieveCoins invocation builds a new one.
        Call<CryptoCompareCoinListResponse> call = service.getCoins();

        call.enqueue(new Callback<CryptoCompareCoinListResponse>() {
            @Override
            public void onResponse(Call<CryptoCompareCoinListResponse> call, Response<CryptoCompareCoinListResponse> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<CryptoCompareCoinListResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }

        });
    }
}
