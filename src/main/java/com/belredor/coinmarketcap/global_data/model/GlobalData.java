/*
 * Gson model for the data part of the global response; each field comes from the JSON key in its
 * annotation and stays null when that key is missing.
 */
package com.belredor.coinmarketcap.global_data.model;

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
    @SerializedName("last_updated")
    @Expose
    private Integer lastUpdated;

    /**
     * Per-currency totals keyed by currency code string, such as "USD", which the quote helpers
     * read.
     */
    @SerializedName("quotes")
    @Expose
    private LinkedTreeMap<String, GlobalDataQuote> quotes;

    /**
     * The getter name differs from its JSON key, active_cryptocurrencies.
     */
    public Integer getActiveCurrencies() {
        return activeCryptocurrencies;
    }

    public Integer getActiveMarkets() {
        return activeMarkets;
    }

    public Double getBitcoinPercentageOfMarketCap() {
        return bitcoinPercentageOfMarketCap;
    }

    public Integer getLastUpdated() {
        return lastUpdated;
    }

    public LinkedTreeMap<String, GlobalDataQuote> getQuotes() {
        return quotes;
    }
}
