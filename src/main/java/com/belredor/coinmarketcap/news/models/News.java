/*
 * Gson model for a news response: the "posts" array and the "totalResults" count map onto the two
 * fields through @SerializedName, and the getters return them as parsed.
 */
package com.belredor.coinmarketcap.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class News {
    @SerializedName("posts")
    @Expose
    private List<Post> posts;

    @SerializedName("totalResults")
    @Expose
    private int totalResults;

    public List<Post> getPosts() {
        DateTime oneDay = DateTime.now(DateTimeZone.UTC).minusDays(1);

        return posts;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
