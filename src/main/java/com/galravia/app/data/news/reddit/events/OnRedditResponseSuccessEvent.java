/*
 * Event wrapping a parsed Reddit response so a receiver can read the listing after a successful
 * request.
 */
package com.galravia.app.data.news.reddit.events;

import com.galravia.app.data.news.reddit.models.RedditResponse;

public class OnRedditResponseSuccessEvent {
    private RedditResponse redditResponse;

    public OnRedditResponseSuccessEvent(RedditResponse redditResponse) {
        this.redditResponse = redditResponse;
    }

    public RedditResponse getRedditResponse() {
        return redditResponse;
    }
}
