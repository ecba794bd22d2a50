/*
 * Same exchanges-list endpoint as CryptoCompareExchangesService, but returned as an RxJava
 * Observable instead of a Call.
 */
package com.belredor.coinmarketcap.exchangesList.services;

import com.belredor.coinmarketcap.exchangesList.model.ExchangesResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CryptoCompareExchangesServiceRxJava {

	@GET("cryptocompare/old-api/exchanges-list")
	Observable<ExchangesResponse> getExchanges();

}
