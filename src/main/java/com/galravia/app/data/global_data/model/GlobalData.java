/*
 * Gson model for the "data" object of a global-market response: counts of active cryptocurrencies
 * and markets, the bitcoin share of market cap, a last-updated integer and per-currency quotes.
 * Gson fills the fields, and the getters only read them.
 */
package com.galravia.app.data.global_data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class GlobalData {

    @SerializedName("active_cryptocurrencies")
    @Expose
    private Integer activeCryptocurrencies;
    @SerializedName("active_markets")
    @Expose
    private Integer activeMarkets;
    @SerializedName("bitcoin_percentage_of_market_cap")
    @Expose
    private Double bitcoinPercentageOfMarketCap;

    /**
     * Keyed by currency code; the static helpers in GlobalDataQuote look up the USD entry here.
     */
    @SerializedName("quotes")
    @Expose
    private LinkedTreeMap<String, GlobalDataQuote> quotes;

    @SerializedName("last_updated")
    @Expose
    private Integer lastUpdated;

    public Integer getActiveCurrencies() {
        return activeCryptocurrencies;
    }

    public Integer getActiveMarkets() {
        return activeMarkets;
    }

    public Double getBitcoinPercentageOfMarketCap() {
        return bitcoinPercentageOfMarketCap;
    }

    public LinkedTreeMap<String, GlobalDataQuote> getQuotes() {
        return quotes;
    }

    public Integer getLastUpdated() {
        return lastUpdated;
    }
}
