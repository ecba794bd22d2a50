/*
 * Retrofit endpoint: GET "recentlyadded" against the configured base URL, parsed as a JSON array
 * of RecentlyAddedWithMinimalData.
 */
package com.galravia.app.data.recently_added.services;

import com.galravia.app.data.recently_added.models.RecentlyAddedWithMinimalData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RecentlyAddedService {

    @GET("recentlyadded")
    Call<List<RecentlyAddedWithMinimalData>> getRecentlyAdded();

}
