/*
 * Gson wrapper for the Data list of top pairs. getAllCurrencyPairs builds a new list of each
 * pair's toSymbol value, in list order with duplicates kept.
 */
package com.galravia.app.data.exchange_markets.model.top_pairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopPairsResponse {

    @SerializedName("Data")
    @Expose
    private List<TopPair> topPairs;

    public List<TopPair> getTopPairs() {
        return topPairs;
    }

    public List<String> getAllCurrencyPairs() {
        final List<String> allCurrencyPairs = new ArrayList<>();
        for (final TopPair topPair : topPairs) {
            allCurrencyPairs.add(topPair.getCurrencyPair());
        }
        return allCurrencyPairs;
    }

}
