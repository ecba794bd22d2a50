/*
 * A Retrofit interface with a single GET for aggregated news, whose relative path is resolved
 * against the client's base URL.
 */
package com.belredor.coinmarketcap.news;

import com.belredor.coinmarketcap.news.models.NewsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NewsService {

    @GET("news/aggregated/")
    Call<NewsResponse> getLatestAggregatedNews();
}
