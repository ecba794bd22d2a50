/*
 * Gson model for one trading pair, mapping JSON fromSymbol to cryptocurrencyPair and toSymbol to
 * currencyPair. The exchange key is read into a field that has no getter here.
 */
package com.galravia.app.data.exchange_markets.model.top_pairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopPair {

    @SerializedName("fromSymbol")
    @Expose
    private String cryptocurrencyPair;

    @SerializedName("toSymbol")
    @Expose
    private String currencyPair;

    @SerializedName("exchange")
    @Expose
    private String exchange;

    public String getCryptocurrencyPair() {
        return cryptocurrencyPair;
    }

    public String getCurrencyPair() {
        return currencyPair;
    }

}
