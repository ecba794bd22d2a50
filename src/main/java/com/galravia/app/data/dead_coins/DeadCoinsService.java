/*
 * Retrofit GET on the relative path deadcoins/all, returning the whole listing as one
 * DeadCoinsResponse.
 */
package com.galravia.app.data.dead_coins;

import com.galravia.app.data.dead_coins.models.DeadCoinsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DeadCoinsService {
    @GET("deadcoins/all")
    Call<DeadCoinsResponse> getDeadCoins();
}
