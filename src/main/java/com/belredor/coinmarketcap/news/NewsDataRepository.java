/*
 * Fetches the aggregated news list over HTTP and keeps the last valid reply in memory. Callers get
 * the result through LatestNewsCCListener rather than a return value. An unforced call is answered
 * at once from that cache when one exists, while a forced call, or any call with an empty cache,
 * goes to the network.
 */
package com.belredor.coinmarketcap.news;

import android.support.annotation.NonNull;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.news.models.NewsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDataRepository {

    //Used when not forcing a request
    private NewsResponse newsResponse;

    /**
     * isForcedRequest is unboxed only when a cached response exists, so it must not be null in
     * that case. Example: with the cache filled and isForcedRequest false, the success callback
     * runs at once and no request is made.
     */
    public void getLatestAggregatedNews(LatestNewsCCListener listener, Boolean isForcedRequest) {

        if (newsResponse != null && !isForcedRequest) {
            listener.onLatestAggregatedNewsSuccess(newsResponse);
            return;
        }

        final NewsService newsService = AppApplication.getInstance().getServicesFactory().
                getNewsService();

        // The request is asynchronous, so this method returns before either callback runs.
        final Call<NewsResponse> call = newsService.getLatestAggregatedNews();
        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onFailure(@NonNull Call<NewsResponse> call, @NonNull Throwable t) {
                listener.onLatestAggregatedNewsFailure();
            }

            @Override
            public void onResponse(@NonNull Call<NewsResponse> call, @NonNull final Response<NewsResponse> response) {
                // The cache takes the body only after the checks below, so an invalid reply keeps
                // any earlier cached response.
                NewsResponse body = response.body();

                // In Retrofit a non-2xx reply has a null body, so HTTP errors, missing data and an
                // empty list all end up in the failure callback.
                if (body == null || body.getNews() == null ||
                        body.getNews().isEmpty()) {
                    // onFailure ignores its Throwable, so a bare one is enough to route into it.
                    onFailure(call, new Throwable());
                } else {
                    newsResponse = body;
                    listener.onLatestAggregatedNewsSuccess(newsResponse);
                }
            }
        });

    }

    public interface LatestNewsCCListener {
        void onLatestAggregatedNewsFailure();

        void onLatestAggregatedNewsSuccess(NewsResponse newsResponse);
    }
}
