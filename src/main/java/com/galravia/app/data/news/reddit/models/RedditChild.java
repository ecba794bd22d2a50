/*
 * Gson model for one listing entry, whose fields are nested under a data object parsed into
 * RedditChildData.
 */
package com.galravia.app.data.news.reddit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedditChild {

    @SerializedName("data")
    @Expose
    RedditChildData childData;

    public RedditChildData getRedditChildData() {
        return childData;
    }
}
