/*
 * Declares RxJava Retrofit price endpoints, each emitting its parsed result through an Observable.
 */
package com.belredor.coinmarketcap.portfolio.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CryptoComparePriceServiceRXJava {

	/**
	 * Unlike getPrice, this sends its arguments as query parameters and yields a nested map; the
	 * timestamp is sent as a plain number in ts.
	 */
	@GET("data/pricehistorical")
	Observable<Map<String, Map<String, String>>> getHistoricalPrice(
			@Query("fsym") String fromCurrency,
			@Query("tsyms") String toCurrency,
			@Query("ts") long timestamp);

	@GET("cryptocompare/data/price/{fsym}/{tsyms}/{e}")
	Observable<Map<String, String>> getPrice(
			@Path("fsym") String coinCode,
			@Path("tsyms") String currencyCode,
			@Path("e") String exchangeCode);

}
