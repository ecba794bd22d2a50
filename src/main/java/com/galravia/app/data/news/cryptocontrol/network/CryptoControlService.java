/*
 * Retrofit interface with three GET requests: coin details, latest news for one coin, and top news
 * by category. Each returns a Call that the caller must execute or enqueue.
 */
package com.galravia.app.data.news.cryptocontrol.network;

import io.cryptocontrol.cryptonewsapi.models.Article;
import io.cryptocontrol.cryptonewsapi.models.CategoryResponse;
import io.cryptocontrol.cryptonewsapi.models.CoinDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CryptoControlService {

    /**
     * The coin name fills the path segment, while the query parameters are fixed in the annotation
     * rather than passed as arguments.
     */
    @GET("details/coin/{coinName}?key=YOUR_CRYPTOCONTROL_API_KEY&latest=true")
    Call<CoinDetail> getCoinDetails(@Path("coinName") String coinName);

    @GET("news/coin/{coinName}?key=YOUR_CRYPTOCONTROL_API_KEY&latest=true")
    Call<List<Article>> getLatestNewsByCoin(@Path("coinName") String coinName);

    @GET("news/category?key=YOUR_CRYPTOCONTROL_API_KEY&latest=true")
    Call<CategoryResponse> getTopNewsByCategory();
}
