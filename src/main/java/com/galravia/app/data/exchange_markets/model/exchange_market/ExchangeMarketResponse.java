/*
 * Gson wrapper for the coin snapshot reply, whose Data object carries the per-market list and coin
 * facts.
 */
package com.galravia.app.data.exchange_markets.model.exchange_market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExchangeMarketResponse {

    @SerializedName("Data")
    @Expose
    private ExchangeMarketsData data;

    public ExchangeMarketsData getData() {
        return data;
    }
}
