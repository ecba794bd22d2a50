/*
 * Fetches the latest aggregated news through the app's news service and keeps the last valid reply
 * in memory, so later calls can be answered without a network request. Results reach the caller
 * only through LatestNewsCCListener, either at once from the cache or later from the Retrofit
 * callback.
 */
package com.galravia.app.data.news.cryptocompare;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.app.data.news.cryptocompare.models.NewsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDataRepository {

    /**
     * Last valid response body; a null body or an empty news list is not stored.
     */
    private NewsResponse newsResponse;

    public interface LatestNewsCCListener {
        void onLatestAggregatedNewsSuccess(NewsResponse newsResponse);
        void onLatestAggregatedNewsFailure();
    }


    /**
     * forceRefresh must be non-null, since it is unboxed for the comparison below.
     */
    public void getLatestAggregatedNews(LatestNewsCCListener listener, Boolean forceRefresh) {
        // Cache hit: the listener is called synchronously, before this method returns; otherwise
        // it is called later from the enqueued request.
        if (newsResponse != null && (forceRefresh == false)) {
            listener.onLatestAggregatedNewsSuccess(newsResponse);
        } else {
            AppApplication.getInstance().getServicesFactory().getNewsService().getLatestAggregatedNews().enqueue(new Callback<NewsResponse>() {
                @Override
                public void onResponse(@NonNull Call<NewsResponse> call, @NonNull Response<NewsResponse> response) {
                    // Stored only after it is checked, so an invalid reply keeps any earlier cached
                    // response.
                    NewsResponse body = response.body();
                    if (body != null && body.getNews() != null && !body.getNews().isEmpty()) {
                        newsResponse = body;
                        listener.onLatestAggregatedNewsSuccess(newsResponse);
                    } else {
                        // Routes a null body, which Retrofit also gives for HTTP error replies, or
                        // a missing or empty news list into onFailure, so the listener gets one
                        // failure path for both bad replies and network errors.
                        onFailure(call, new Throwable());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<NewsResponse> call, @NonNull Throwable t) {
                    listener.onLatestAggregatedNewsFailure();
                }
            });
        }
    }
}
