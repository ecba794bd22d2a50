/*
 * Groups the coins that share one CMC_common_symbol. SymbolsMapper compares that symbol
 * case-insensitively, then tells the coins apart by slug. The list stays null when "coin" is
 * absent.
 */
package com.galravia.app.data.symbolsFromCMCToCC.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MappedCoins implements Serializable {

    @SerializedName("CMC_common_symbol")
    @Expose
    private String cmcCommonSymbol;
    @SerializedName("coin")
    @Expose
    private List<CmcToCcCoin> cmcToCcCoins = null;


    public String getCmcCommonSymbol() {
        return cmcCommonSymbol;
    }

    public List<CmcToCcCoin> getCmcToCcCoins() {
        return cmcToCcCoins;
    }

}
