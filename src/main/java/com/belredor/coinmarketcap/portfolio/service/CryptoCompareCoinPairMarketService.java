/*
 * Retrofit endpoint that puts the coin code, target pairs and exchange into path segments and
 * parses the JSON body into a string-to-string map.
 */
package com.belredor.coinmarketcap.portfolio.service;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CryptoCompareCoinPairMarketService {

	@GET("cryptocompare/data/price/{fsym}/{tsyms}/{e}")
	Call<Map<String, String>> getPrices(@Path("fsym") String coinCode, @Path("tsyms") String pairs, @Path("e") String exchange);

}
