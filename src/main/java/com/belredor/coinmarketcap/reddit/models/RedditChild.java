/*
 * Gson model for one entry of a Reddit listing, wrapping that entry's data object.
 */
package com.belredor.coinmarketcap.reddit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedditChild {

  @SerializedName("data")
  @Expose
  RedditChildData data;

  public RedditChildData getRedditChildData() {
    return data;
  }

}
