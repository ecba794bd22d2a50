/*
 * Declares a Retrofit GET for the coin list, returning a single-use Call resolved against the
 * Retrofit base URL.
 */
package com.galravia.app.data.coins.cryptocompare.services;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoinListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CryptoCompareCoinListService {
    @GET("cryptocompare/data/all/coinlist")
    Call<CryptoCompareCoinListResponse> getCoins();
}
