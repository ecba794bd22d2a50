/*
 * RxJava variant of the coin-list GET, emitting the parsed response through an Observable and
 * using a different relative path.
 */
package com.galravia.app.data.coins.cryptocompare.services;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoinListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CryptoCompareCoinListServiceRxJava {
    @GET("api/data/coinlist/")
    Observable<CryptoCompareCoinListResponse> getCoins();
}
