/*
 * Retrofit endpoint: a GET on a path relative to the configured base URL, parsed into a
 * CryptoCompareCoinListResponse.
 */
package com.belredor.coinmarketcap.portfolio.service;

import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoinListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CryptoCompareCoinListService {

	@GET("cryptocompare/data/all/coinlist")
	Call<CryptoCompareCoinListResponse> getCoins();

}
