/*
 * Gson model of one element of the recently added response. It holds identity fields, circulating
 * supply and the 24h percentage as strings, plus nested price, market cap and 24h volume objects
 * that carry BTC and USD values. Each field is read from the JSON key of the same name, and a key
 * absent from the response leaves its field null. Only the price object can be replaced after
 * parsing, through setPrice.
 */
package com.belredor.coinmarketcap.recently_added.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentlyAddedWithMinimalData {
    @SerializedName("addedDaysAgo")
    @Expose
    private String addedDaysAgo;
    @SerializedName("circulatingSupply")
    @Expose
    private String circulatingSupply;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("marketCaps")
    @Expose
    private MarketCaps marketCaps;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("percentage24h")
    @Expose
    private String percentage24h;
    @SerializedName("price")
    @Expose
    private Price price;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    /**
     * Nested object parsed with the same BTC/USD layout as Price and MarketCaps.
     */
    @SerializedName("volume24h")
    @Expose
    private Volume24h volume24h;

    public String getAddedDaysAgo() {
        return addedDaysAgo;
    }

    public String getCirculatingSupply() {
        return circulatingSupply;
    }

    public String getId() {
        return id;
    }

    public MarketCaps getMarketCaps() {
        return marketCaps;
    }

    public String getName() {
        return name;
    }

    public String getPercentage24h() {
        return percentage24h;
    }

    public Price getPrice() {
        return price;
    }

    public String getSymbol() {
        return symbol;
    }

    public Volume24h getVolume24h() {
        return volume24h;
    }

    public void setPrice(Price price) {
        this.price = price;
    }
}
