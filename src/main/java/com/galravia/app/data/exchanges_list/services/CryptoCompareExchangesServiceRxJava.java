/*
 * Retrofit endpoint for the same exchanges-list path, returned as an RxJava Observable that emits
 * the parsed ExchangesResponse.
 */
package com.galravia.app.data.exchanges_list.services;

import com.galravia.app.data.exchanges_list.model.ExchangesResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CryptoCompareExchangesServiceRxJava {

    @GET("cryptocompare/old-api/exchanges-list")
    Observable<ExchangesResponse> getExchanges();

}
