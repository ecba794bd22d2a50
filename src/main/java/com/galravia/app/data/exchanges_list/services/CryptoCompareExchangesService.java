/*
 * Retrofit interface whose single call fetches the exchanges list as an ExchangesResponse, which
 * the caller executes or enqueues.
 */
package com.galravia.app.data.exchanges_list.services;

import com.galravia.app.data.exchanges_list.model.ExchangesResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CryptoCompareExchangesService {

    @GET("cryptocompare/old-api/exchanges-list")
    Call<ExchangesResponse> getExchanges();
}
