/*
 * Gson model for a coin's market cap in BTC and USD, both kept as JSON strings, nested under
 * "marketCaps" in RecentlyAddedWithMinimalData.
 */
package com.galravia.app.data.recently_added.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketCaps {

    @SerializedName("BTC")
    @Expose
    private String btc;
    @SerializedName("USD")
    @Expose
    private String usd;


    public String getUSD() {
        return usd;
    }


    public void setUSD(String usd) {
        this.usd = usd;
    }


    public String getBTC() {
        return btc;
    }


    public void setBTC(String btc) {
        this.btc = btc;
    }

}
