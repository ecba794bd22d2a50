package com.galravia.app.data.exchanges_list.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExchangesResponse {

    /**
     * Exchanges keyed by name. A LinkedTreeMap keeps its items in insertion order, so the
     * exchanges can be sorted by key and kept in that order when stored.
     */
    @SerializedName("Data")
    @Expose
    private LinkedTreeMap<String, MarketData> markets;

    /**
     * Starts empty, so a payload without "Data" still gives a non-null map; a "Data": null payload
     * or setMarkets(null) can still make it null.
     */
    public ExchangesResponse() {
        markets = new LinkedTreeMap<>();
    }

    public LinkedTreeMap<String, MarketData> getMarkets() {
        return markets;
    }

    @NonNull
    public void sortExchangesAlphabetically() {
        List<Map.Entry<String, MarketData>> mapElements = new ArrayList<>(markets.entrySet());

        Collections.sort(mapElements, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));

        LinkedTreeMap<String, MarketData> result = new LinkedTreeMap<>();

        for (Map.Entry<String, MarketData> elem : mapElements) {
            result.put(elem.getKey(), elem.getValue());
        }
        this.markets = result;
    }

    public void setMarkets(LinkedTreeMap<String, MarketData> markets) {
        this.markets = markets;
    }
}
