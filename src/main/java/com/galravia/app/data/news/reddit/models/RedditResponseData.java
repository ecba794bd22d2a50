/*
 * Gson model holding the list of entries from a listing; the list is null if the children key is
 * absent.
 */
package com.galravia.app.data.news.reddit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedditResponseData {

    @SerializedName("children")
    @Expose
    List<RedditChild> children;

    public List<RedditChild> getChildren() {
        return children;
    }
}
