/*
 * Retrofit endpoint for one GET request that puts the given currency name into the fsym path
 * segment.
 */
package com.belredor.coinmarketcap.exchangeMarket.service.top_pairs;

import com.belredor.coinmarketcap.exchangeMarket.model.top_pairs.TopPairsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TopPairsService {

  @GET("cryptocompare/top/pairs/{fsym}")
  Call<TopPairsResponse> get(@Path("fsym") String currencyName);
}
