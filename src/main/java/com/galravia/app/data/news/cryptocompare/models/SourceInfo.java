/*
 * The Gson model of the source_info object attached to a post, giving the source's name, language
 * and image through getters. Fields absent from the JSON stay null.
 */
package com.galravia.app.data.news.cryptocompare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SourceInfo {

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("name")
    private String name;

    public String getImg() {
        return img;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }
}
