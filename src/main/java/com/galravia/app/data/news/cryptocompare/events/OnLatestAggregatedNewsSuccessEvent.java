/*
 * Wraps one NewsResponse in an immutable event; the getter returns the same reference given to the
 * constructor, which may be null.
 */
package com.galravia.app.data.news.cryptocompare.events;

import com.galravia.app.data.news.cryptocompare.models.NewsResponse;

public class OnLatestAggregatedNewsSuccessEvent {


    private final NewsResponse newsResponse;


    public OnLatestAggregatedNewsSuccessEvent(NewsResponse newsResponse) {
        this.newsResponse = newsResponse;
    }

    public NewsResponse getLatetstNewsCCResponse() {
        return newsResponse;
    }

}
