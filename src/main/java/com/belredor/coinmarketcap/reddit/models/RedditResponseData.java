/*
 * Gson model for a listing's data block, holding the children array; the getter returns that list
 * itself, or null if the key is absent.
 */
package com.belredor.coinmarketcap.reddit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedditResponseData {

  @SerializedName("children")
  @Expose
  List<RedditChild> redditChildren;

  public List<RedditChild> getChildren() {
    return redditChildren;
  }

}
