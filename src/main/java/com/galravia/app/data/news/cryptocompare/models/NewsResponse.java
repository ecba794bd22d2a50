/*
 * Gson model whose only field, the post list, is read from the JSON key "Data"; it stays null when
 * that key is absent.
 */
package com.galravia.app.data.news.cryptocompare.models;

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
