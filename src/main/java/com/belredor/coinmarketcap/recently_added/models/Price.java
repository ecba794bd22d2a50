/*
 * Read-only Gson model for the price object, keeping its "BTC" and "USD" JSON values as strings.
 * With no setters, its values come only from deserialization.
 */
package com.belredor.coinmarketcap.recently_added.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {

    @SerializedName("BTC")
    @Expose
    private String btc;
    @SerializedName("USD")
    @Expose
    private String usd;

    /**
     * @return The btc
     */
    public String getBTC() {
        return btc;
    }

    /**
     * @return The usd
     */
    public String getUSD() {
        return usd;
    }
}
