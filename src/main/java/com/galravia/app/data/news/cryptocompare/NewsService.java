/*
 * Declares the Retrofit GET call for aggregated news, resolved against the client's base URL.
 */
package com.galravia.app.data.news.cryptocompare;

import com.galravia.app.data.news.cryptocompare.models.NewsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NewsService {

    @GET("news/aggregated/")
    Call<NewsResponse> getLatestAggregatedNews();
}
