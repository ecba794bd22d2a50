/*
 * Event that hands a parsed Reddit response to its subscribers; the constructor sets the response
 * and only the getter reads it.
 */
package com.belredor.coinmarketcap.reddit.events;

import com.belredor.coinmarketcap.reddit.models.RedditResponse;

public class OnRedditResponseSuccessEvent {

  private RedditResponse redditResponse;

  public OnRedditResponseSuccessEvent(RedditResponse redditResponse) {
    this.redditResponse = redditResponse;
  }

  public RedditResponse getRedditResponse() {
    return redditResponse;
  }

}
