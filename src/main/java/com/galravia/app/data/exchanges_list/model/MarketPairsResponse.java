package com.galravia.app.data.exchanges_list.model;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public class MarketPairsResponse {

    /**
     * Keeps the given map itself, not a copy.
     */
    public MarketPairsResponse(LinkedTreeMap<String, LinkedTreeMap<String, List<String>>> marketPairsMap) {
        this.marketPairsMap = marketPairsMap;
    }

    /**
     * Leaves the map null; size() then reports 0, but getMarketPairsMap() returns null.
     */
    public MarketPairsResponse() {
    }

    /**
     * Map of exchange internal name to a map of from-ticker code to its list of to-ticker codes.
     */
    private LinkedTreeMap<String, LinkedTreeMap<String, List<String>>> marketPairsMap;

    public LinkedTreeMap<String, LinkedTreeMap<String, List<String>>> getMarketPairsMap() {
        return marketPairsMap;
    }

    public int size() {
        if (marketPairsMap == null)
            return 0;
        return marketPairsMap.size();
    }
}
