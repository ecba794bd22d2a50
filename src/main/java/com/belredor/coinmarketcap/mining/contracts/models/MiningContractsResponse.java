/*
 * Wraps the "MiningData" JSON object, a map from string keys to contracts, as Gson parses it into
 * an insertion-ordered LinkedTreeMap. getContracts returns an empty map instead of null when the
 * key was absent from the response.
 */
package com.belredor.coinmarketcap.mining.contracts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class MiningContractsResponse {

    @SerializedName("MiningData")
    @Expose
    private LinkedTreeMap<String, MiningContract> contracts;

    public LinkedTreeMap<String, MiningContract> getContracts() {
        // The empty map is created fresh on each call and never stored, so anything a caller adds
        // to it is lost.
        if (contracts == null) {
            return new LinkedTreeMap<>();
        }
        return contracts;
    }
}
