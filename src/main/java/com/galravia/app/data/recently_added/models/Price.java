/*
 * Gson model for a price in USD and BTC, kept as strings. It has no setters, so its values come
 * from deserialisation.
 */
package com.galravia.app.data.recently_added.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {

    @SerializedName("USD")
    @Expose
    private String usd;

    @SerializedName("BTC")
    @Expose
    private String btc;


    public String getUSD() {
        return usd;
    }


    public String getBTC() {
        return btc;
    }

}
