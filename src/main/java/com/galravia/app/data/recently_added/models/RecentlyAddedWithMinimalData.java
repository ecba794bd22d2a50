/*
 * Gson model for one item of the list returned by RecentlyAddedService. Numbers such as
 * circulating supply and the 24h percentage are kept as strings. Price, market caps and volume are
 * nested objects keyed by USD and BTC. Gson leaves a field null when its key is absent, so callers
 * should check a nested object before reading it.
 */
package com.galravia.app.data.recently_added.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentlyAddedWithMinimalData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("addedDaysAgo")
    @Expose
    private String addedDaysAgo;
    @SerializedName("marketCaps")
    @Expose
    private MarketCaps marketCaps;
    @SerializedName("price")
    @Expose
    private Price price;
    @SerializedName("circulatingSupply")
    @Expose
    private String circulatingSupply;
    @SerializedName("volume24h")
    @Expose
    private Volume24h volume24h;
    @SerializedName("percentage24h")
    @Expose
    private String percentage24h;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getAddedDaysAgo() {
        return addedDaysAgo;
    }

    public MarketCaps getMarketCaps() {
        return marketCaps;
    }

    public Price getPrice() {
        return price;
    }

    /**
     * The only setter in this model, so a caller can replace the deserialised price object.
     */
    public void setPrice(Price price) {
        this.price = price;
    }

    public String getCirculatingSupply() {
        return circulatingSupply;
    }

    public Volume24h getVolume24h() {
        return volume24h;
    }
    public String getPercentage24h() {
        return percentage24h;
    }

}
