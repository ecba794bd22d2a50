/*
 * Retrofit endpoint: a GET to the relative path "recentlyadded", whose body is converted into a
 * list of RecentlyAddedWithMinimalData items.
 */
package com.belredor.coinmarketcap.recently_added.services;

import com.belredor.coinmarketcap.recently_added.models.RecentlyAddedWithMinimalData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RecentlyAddedService {
    @GET("recentlyadded")
    Call<List<RecentlyAddedWithMinimalData>> getRecentlyAdded();
}
