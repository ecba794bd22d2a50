/*
 * The Gson model of one news post, holding its text, links, tags, language and a nested SourceInfo
 * for the publishing source, all read through getters. Field names follow the JSON keys in
 * @SerializedName, which in several cases differ from the Java names.
 */
package com.belredor.coinmarketcap.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app.data.news.cryptocompare.models.SourceInfo;

public class Post {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("imageurl")
    private String imageUrl;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    /**
     * This is parsed into a nested SourceInfo and stays null when the reply has no "source_info"
     * key.
     */
    @Expose
    @SerializedName("source_info")
    private SourceInfo infos;

    @Expose
    @SerializedName("guid")
    private String guid;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("tags")
    private String tags;

    /**
     * Holds seconds as stored in the JSON, and is 0 if the key is absent.
     */
    @Expose
    @SerializedName("published_on")
    private long publishedOn;

    @Expose
    @SerializedName("categories")
    private String categories;

    public String getBody() {
        return body;
    }

    public String getCategories() {
        return categories;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SourceInfo getInfos() {
        return infos;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Example: a stored value of 1500000000 becomes 1500000000000. A missing field still yields 0.
     */
    public long getPublishedOn() {
        //* 1000 for milliseconds
        return publishedOn*1000L;
    }

    public String getSource() {
        return source;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
