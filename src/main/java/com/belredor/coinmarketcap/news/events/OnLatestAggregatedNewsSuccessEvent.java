/*
 * An immutable event that wraps a successful NewsResponse so it can be posted through EventBus to
 * the news fragment.
 */
package com.belredor.coinmarketcap.news.events;

import com.belredor.coinmarketcap.news.models.NewsResponse;

public class OnLatestAggregatedNewsSuccessEvent {

    private final NewsResponse newsResponse;

    public OnLatestAggregatedNewsSuccessEvent(NewsResponse newsResponse) {
        this.newsResponse = newsResponse;
    }

    /**
     * Returns the wrapped response as it was passed to the constructor.
     */
    public NewsResponse getLatetstNewsCCResponse() {
        return newsResponse;
    }
}
