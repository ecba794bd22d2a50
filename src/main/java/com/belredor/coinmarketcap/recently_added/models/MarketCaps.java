/*
 * Gson model for the market cap object. It maps the "BTC" and "USD" JSON keys onto string fields
 * and keeps the values as unparsed text. The setters allow either value to be replaced after
 * deserialization.
 */
package com.belredor.coinmarketcap.recently_added.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketCaps {
    @SerializedName("BTC")
    @Expose
    private String btc;
    @SerializedName("USD")
    @Expose
    private String usd;

    public String getBTC() {
        return btc;
    }

    public void setBTC(String btc) {
        this.btc = btc;
    }

    public String getUSD() {
        return usd;
    }

    public void setUSD(String usd) {
        this.usd = usd;
    }
}
