/*
 * Gson root model of a listing response; the posts sit under its data object and are read through
 * RedditResponseData.
 */
package com.galravia.app.data.news.reddit.models;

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
