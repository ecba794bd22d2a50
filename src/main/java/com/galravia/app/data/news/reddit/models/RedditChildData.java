/*
 * Gson model for the fields of one post in a listing: title, adult flag, thumbnail, permalink,
 * upvote count and comment count.
 */
package com.galravia.app.data.news.reddit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedditChildData {

    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("over_18")
    @Expose
    boolean over18;

    @SerializedName("thumbnail")
    @Expose
    String thumbnail;

    @SerializedName("permalink")
    @Expose
    String permalink;

    /**
     * If a numeric or boolean key is absent from the JSON, the field keeps its primitive default
     * of zero or false, and absent strings stay null.
     */
    @SerializedName("ups")
    @Expose
    int upVotes;

    @SerializedName("num_comments")
    @Expose
    int numComments;

    public String getTitle() {
        return title;
    }

    public boolean isOver18() {
        return over18;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Exposes the permalink field under a different getter name.
     */
    public String getRedditLink() {
        return permalink;
    }

    public int getUpVotes() {
        return upVotes;
    }

    public int getNumComments() {
        return numComments;
    }
}
