package com.galravia.app.data.coins.cmc.models.pro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Market figures of a coin in one currency, the value of each entry of the "quote" map. Numbers
 * are kept as the strings Gson reads, and any missing key stays null.
 */
public class Quote {

    @SerializedName("price")
    @Expose
    String price = null;

    @SerializedName("volume_24h")
    @Expose
    String volume24h = null;

    @SerializedName("market_cap")
    @Expose
    String marketCap = null;

    @SerializedName("percent_change_1h")
    @Expose
    String percentChange1h = null;

    @SerializedName("percent_change_24h")
    @Expose
    String percentChange24h = null;

    @SerializedName("percent_change_7d")
    @Expose
    String percentChange7d = null;

    public String getPrice() {
        return price;
    }

    public String getVolume24h() {
        return volume24h;
    }

    public String getMarketCap() {
        return marketCap;
    }

    public String getPercentChange1h() {
        return percentChange1h;
    }

    public String getPercentChange24h() {
        return percentChange24h;
    }

    public String getPercentChange7d() {
        return percentChange7d;
    }
}
