/*
 * Gson model of a rate reply: a base code, a map from currency code to rate, and a timestamp held
 * in seconds but returned in milliseconds.
 */
package com.galravia.app.data.currency_exchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Currency Exchange
 */

public class CurrencyExchange {

    @Expose
    @SerializedName(value = "base")
    private String base;

    @Expose
    @SerializedName(value = "rates")
    private Map<String, Double> rates;

    @Expose
    @SerializedName(value = "timestamp")
    private long timestamp;

    public String getBase() {
        return base;
    }

    public Map<String, Double> getRates() {
        return rates;
    }

    public long getTimestamp() {
        // Converts seconds to milliseconds, e.g. a stored 12 returns 12000.
        return timestamp * 1000L;
    }

    public void setRates(Map<String, Double> rates) {
        this.rates = rates;
    }
}
