/*
 * Declares Retrofit GET endpoints for the full ticker list and for a single coin. Retrofit builds
 * the implementation and fills the query and path parts from the arguments.
 */
package com.belredor.coinmarketcap.general.coins.services;

import com.belredor.coinmarketcap.general.coins.Coin;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CoinsService {
    @GET("ticker/")
    Call<ArrayList<Coin>> getCoins(@Query("convert") String convert, @Query("limit") String limit);

    @GET("ticker/{coinId}")
    Call<ArrayList<Coin>> getCoin(@Path("coinId") String coin);
}
