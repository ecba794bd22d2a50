/*
 * RxJava variant of the coin-list endpoint; it uses a different relative path and emits the parsed
 * response through an Observable.
 */
package com.belredor.coinmarketcap.portfolio.service;

import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoinListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CryptoCompareCoinListServiceRxJava {

	@GET("api/data/coinlist/")
	Observable<CryptoCompareCoinListResponse> getCoins();

}
