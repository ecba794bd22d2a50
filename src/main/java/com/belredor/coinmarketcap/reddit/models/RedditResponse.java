/*
 * Gson root model for a Reddit listing response; its data object holds the list of children.
 */
package com.belredor.coinmarketcap.reddit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedditResponse {

  @SerializedName("data")
  @Expose
  RedditResponseData data;

  public RedditResponseData getRedditResponseData() {
    return data;
  }

}
