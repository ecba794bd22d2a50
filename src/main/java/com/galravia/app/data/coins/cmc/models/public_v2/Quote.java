package com.galravia.app.data.coins.cmc.models.public_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Market figures of a coin in one currency, the value of each entry of the "quotes" map. All
 * values are kept as strings, and any missing key stays null.
 */
public class Quote
{
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("volume_24h")
    private String volume24h;

    @Expose
    @SerializedName("market_cap")
    private String marketCap;

    @Expose
    @SerializedName("percent_change_1h")
    private String percentChange1h;

    @Expose
    @SerializedName("percent_change_24h")
    private String percentChange24h;

    @Expose
    @SerializedName("percent_change_7d")
    private String percentChange7d;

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
