/*
 * The Gson model of the news reply. The list of posts is read from the JSON "Data" field and stays
 * null if that field is absent.
 */
package com.belredor.coinmarketcap.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {

    @Expose
    @SerializedName("Data")
    private List<Post> news;

    public List<Post> getNews() {
        return news;
    }
}
