/*
 * Gson model holding a site name and a main image URL from the "site" and "main_image" keys; a
 * missing key leaves its field null.
 */
package com.belredor.coinmarketcap.news.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thread {

    @SerializedName("site")
    @Expose
    private String site;

    @SerializedName("main_image")
    @Expose
    private String mainImage;

    public String getMainImage() {
        return mainImage;
    }

    public String getSite() {
        return site;
    }
}
