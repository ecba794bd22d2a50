/*
 * Root of the bundled symbol mapping JSON: the "Data" array that SymbolsMapper iterates, left null
 * if the key is missing.
 */
package com.galravia.app.data.symbolsFromCMCToCC.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MappedSymbolsResponse implements Serializable {

    @SerializedName("Data")
    @Expose
    private List<MappedCoins> data = null;

    public List<MappedCoins> getData() {
        return data;
    }

}
