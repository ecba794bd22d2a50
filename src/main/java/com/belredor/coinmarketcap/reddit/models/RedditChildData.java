/*
 * Gson model for the fields of one Reddit post that the app reads: adult flag, title, thumbnail,
 * permalink, upvote count and comment count, each mapped from its JSON key by @SerializedName. The
 * getters expose them read-only. A key missing from the JSON leaves its field at the Java default
 * of false, null or 0.
 */
package com.belredor.coinmarketcap.reddit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedditChildData {

  @SerializedName("over_18")
  @Expose
  boolean over18;

  @SerializedName("title")
  @Expose
  String title;

  @SerializedName("thumbnail")
  @Expose
  String thumbnail;

  @SerializedName("permalink")
  @Expose
  String permalink;

  @SerializedName("ups")
  @Expose
  int ups;
  /*
   this is the number of comments
    */
  @SerializedName("num_comments")
  @Expose
  int numComments;

  public int getNumComments() {
    return numComments;
  }

  public String getRedditLink() {
    return permalink;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public String getTitle() {
    return title;
  }

  public int getUpVotes() {
    return ups;
  }

  public boolean isOver18() {
    return over18;
  }


}
