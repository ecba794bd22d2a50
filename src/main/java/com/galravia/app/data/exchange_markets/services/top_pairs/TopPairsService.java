/*
 * Retrofit interface whose get call issues a GET to the top pairs path, with the ticker code
 * placed in {fsym}.
 */
package com.galravia.app.data.exchange_markets.services.top_pairs;

import com.galravia.app.data.exchange_markets.model.top_pairs.TopPairsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TopPairsService {

    @GET("cryptocompare/top/pairs/{fsym}")
    Call<TopPairsResponse> get(@Path("fsym") String fromCurrencyTickerCode);

}
