/*
 * Retrofit endpoint for global market data. convert is an optional currency code and is omitted
 * when null.
 */
package com.belredor.coinmarketcap.global_data;

import com.belredor.coinmarketcap.global_data.model.GlobalDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GlobalDataService {

    @GET("global/data/")
    Call<GlobalDataResponse> getGlobalData(@Query("convert") String currency);
}
