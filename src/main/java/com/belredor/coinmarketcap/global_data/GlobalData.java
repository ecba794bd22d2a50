/*
 * Gson model for market-wide totals. Each field is filled from the JSON key named in its
 * SerializedName annotation, and the Expose annotations matter only when Gson is configured to
 * honour them. The two USD totals read as zero when their key was absent, while the other getters
 * may return null. The static helpers just delegate to those zero-defaulting getters.
 */
package com.belredor.coinmarketcap.global_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GlobalData {
    @Expose @SerializedName("total_market_cap_usd") private BigDecimal totalMarketCapUsd;
    @Expose @SerializedName("total_24h_volume_usd") private BigDecimal total24hVolumeUsd;
    @Expose @SerializedName("bitcoin_percentage_of_market_cap") private BigDecimal bitcoinPercentageOfMarketCap;
    @Expose @SerializedName("active_currencies") private BigDecimal activeCurrencies;
    @Expose @SerializedName("active_assets") private BigDecimal activeAssets;
    @Expose @SerializedName("active_markets") private BigDecimal activeMarkets;
    @Expose @SerializedName("last_updated") private BigDecimal lastUpdated;

    /**
     * Package-private, unlike getTotalMarketCap; a null argument throws NullPointerException.
     */
    static BigDecimal getTotal24hVolume(GlobalData globalData) {
        return globalData.getTotal24hVolumeUsd();
    }

    public static BigDecimal getTotalMarketCap(GlobalData globalData) {
        return globalData.getTotalMarketCapUsd();
    }

    // region getters
    public BigDecimal getActiveAssets() {
        return activeAssets;
    }

    public BigDecimal getActiveCurrencies() {
        return activeCurrencies;
    }

    public BigDecimal getActiveMarkets() {
        return activeMarkets;
    }

    public BigDecimal getBitcoinPercentageOfMarketCap() {
        return bitcoinPercentageOfMarketCap;
    }

    public BigDecimal getLastUpdated() {
        return lastUpdated;
    }

    public BigDecimal getTotal24hVolumeUsd() {
        // Returning zero instead of null lets callers add or compare without a null check.
        return total24hVolumeUsd != null ? total24hVolumeUsd : BigDecimal.ZERO;
    }

    public BigDecimal getTotalMarketCapUsd() {
        return totalMarketCapUsd != null ? totalMarketCapUsd : BigDecimal.ZERO;
    }
    // endregion


}
