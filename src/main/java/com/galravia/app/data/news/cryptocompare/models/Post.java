/*
 * Gson model for one news post, mapping each JSON key to a field through @Expose and
 * @SerializedName. Fields have no setters and are read through getters that return them unchanged,
 * except getPublishedOn, which scales its value. Tags and categories are kept as single strings as
 * received, and source_info is parsed into a nested SourceInfo object.
 */
package com.galravia.app.data.news.cryptocompare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("guid")
    private String guid;

    /**
     * Kept in seconds exactly as parsed; only the getter converts it.
     */
    @Expose
    @SerializedName("published_on")
    private long publishedOn;

    @Expose
    @SerializedName("imageurl")
    private String imageUrl;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName( "url")
    private String url;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("tags")
    private String tags;

    @Expose
    @SerializedName("categories")
    private String categories;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("source_info")
    private SourceInfo infos;


    public String getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Multiplies by 1000 in long arithmetic, e.g. a stored 1500 returns 1500000; when the key is
     * absent the primitive stays 0 and 0 is returned.
     */
    public long getPublishedOn() {
        return publishedOn * 1000L;         // CryptoCompare API returns the time in seconds.
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public String getBody() {
        return body;
    }

    public String getTags() {
        return tags;
    }

    public String getCategories() {
        return categories;
    }

    public String getLang() {
        return lang;
    }

    public SourceInfo getInfos() {
        return infos;
    }

}
