/*
 * One entry of the bundled raw mapping JSON. SymbolsMapper matches coin_slug case-insensitively,
 * then upper-cases cc_using_symbol for url paths or cc_symbol for exchange market requests.
 */
package com.galravia.app.data.symbolsFromCMCToCC.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CmcToCcCoin implements Serializable {

    @SerializedName("coin_slug")
    @Expose
    private String coinSlug;
    @SerializedName("cc_symbol")
    @Expose
    private String ccSymbol;

    @SerializedName("cc_using_symbol")
    @Expose
    private String ccUsingSymbol;


    public String getCoinSlug() {
        return coinSlug;
    }

    public String getCcSymbol() {
        return ccSymbol;
    }


    public String getCcUsingSymbol() {
        return ccUsingSymbol;
    }

}
