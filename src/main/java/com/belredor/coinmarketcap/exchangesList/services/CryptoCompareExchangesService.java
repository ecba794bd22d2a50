/*
 * Retrofit endpoint that returns the exchanges list as a Call; the relative path resolves against
 * the Retrofit base URL.
 */
package com.belredor.coinmarketcap.exchangesList.services;

import com.belredor.coinmarketcap.exchangesList.model.ExchangesResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CryptoCompareExchangesService {

	@GET("cryptocompare/old-api/exchanges-list")
	Call<ExchangesResponse> getExchanges();

}
