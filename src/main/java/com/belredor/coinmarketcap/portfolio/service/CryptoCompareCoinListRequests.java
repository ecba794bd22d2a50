/*
 * Fetches the coin list asynchronously: retrieveCoins takes the Retrofit service from the
 * application's services factory, enqueues its call, and passes the response or failure unchanged
 * to the caller's RequestCallback.
 */
package com.belredor.coinmarketcap.portfolio.service;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoinListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CryptoCompareCoinListRequests {

	public static void retrieveCoins(final CryptoCompareCoinListRequests.RequestCallback callback) {
		CryptoCompareCoinListService service = AppApplication.getInstance().getServicesFactory()
				.getCryptoCompareCoinListService();

		Call<CryptoCompareCoinListResponse> call = service.getCoins();
		// Retrofit delivers HTTP error statuses through onResponse as well, so callers must check
		// the response themselves; only transport or parsing failures reach onFailure.
		call.enqueue(new Callback<CryptoCompareCoinListResponse>() {
			@Override
			public void onResponse(final Call<CryptoCompareCoinListResponse> call, final Response<CryptoCompareCoinListResponse> response) {
				callback.onResponse(call, response);
			}

			@Override
			public void onFailure(final Call<CryptoCompareCoinListResponse> call, final Throwable t) {
				callback.onFailure(call, t);
			}
		});
	}

	public interface RequestCallback {
		void onResponse(final Call<CryptoCompareCoinListResponse> call, final Response<CryptoCompareCoinListResponse> response);

		void onFailure(final Call<CryptoCompareCoinListResponse> call, final Throwable t);
	}

}
