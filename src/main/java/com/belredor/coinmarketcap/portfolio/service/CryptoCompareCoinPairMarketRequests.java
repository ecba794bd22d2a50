/*
 * Fetches prices for one coin on one exchange asynchronously: retrievePrices passes its three
 * strings into the path of the Retrofit service from the services factory, enqueues the call, and
 * relays the response or failure unchanged to the caller's RequestCallback.
 */
package com.belredor.coinmarketcap.portfolio.service;

import com.belredor.coinmarketcap.AppApplication;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CryptoCompareCoinPairMarketRequests {

	public static void retrievePrices(final String coinCode, final String pairs, final String exchangeName, final CryptoCompareCoinPairMarketRequests.RequestCallback callback) {
		CryptoCompareCoinPairMarketService service = AppApplication.getInstance().getServicesFactory()
				.getCryptoCompareCoinPairMarketService();

		// HTTP error statuses still arrive through onResponse, so only transport or parsing
		// failures reach onFailure.
		Call<Map<String, String>> call = service.getPrices(coinCode, pairs, exchangeName);
		call.enqueue(new Callback<Map<String, String>>() {
			@Override
			public void onResponse(final Call<Map<String, String>> call, final Response<Map<String, String>> response) {
				callback.onResponse(call, response);
			}

			@Override
			public void onFailure(final Call<Map<String, String>> call, final Throwable t) {
				callback.onFailure(call, t);
			}
		});
	}

	public interface RequestCallback {
		void onResponse(final Call<Map<String, String>> call, final Response<Map<String, String>> response);

		void onFailure(final Call<Map<String, String>> call, final Throwable t);
	}

}
