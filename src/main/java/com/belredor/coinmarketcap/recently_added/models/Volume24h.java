/*
 * Gson model for the 24-hour volume object, holding its "BTC" and "USD" JSON values as read-only
 * strings.
 */
package com.belredor.coinmarketcap.recently_added.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Volume24h {
    @SerializedName("BTC")
    @Expose
    private String btc;
    @SerializedName("USD")
    @Expose
    private String usd;

    public String getBTC() {
        return btc;
    }

    public String getUSD() {
        return usd;
    }
}
