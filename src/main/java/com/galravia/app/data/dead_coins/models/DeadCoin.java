/*
 * Gson model for one listed coin, mapping JSON keys such as CoinCode and DC_URL onto the fields.
 * Every getter trims its value and returns "N/A" when the value is null, empty or whitespace only,
 * so callers never receive null; for example "  BTC " becomes "BTC" and "   " becomes "N/A".
 */
package com.galravia.app.data.dead_coins.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class DeadCoin implements Serializable {

    @SerializedName("CoinCode")
    @Expose
    private String symbol;
    @SerializedName("CoinName")
    @Expose
    private String name;
    @SerializedName("DC_URL")
    @Expose
    private String sourceURL;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    @SerializedName("Coin_URL")
    @Expose
    private String officialURL;


    /**
     * StringUtils.isBlank is checked first, which also keeps trim from being called on a null
     * field.
     */
    public String getName() {
        return StringUtils.isBlank(name) ? "N/A" : name.trim();
    }

    public String getSourceURL() {
        return StringUtils.isBlank(sourceURL) ? "N/A" : sourceURL.trim();
    }

    public String getDescription() {
        return StringUtils.isBlank(description) ? "N/A" : description.trim();
    }


    public String getSymbol() {
        return StringUtils.isBlank(symbol) ? "N/A" : symbol.trim();
    }


    public String getCategory() {
        return StringUtils.isBlank(category) ? "N/A" : category.trim();
    }


    public String getEntryDate() {
        return StringUtils.isBlank(entryDate) ? "N/A" : entryDate.trim();
    }


    public String getOfficialURL() {
        return StringUtils.isBlank(officialURL) ? "N/A" : officialURL.trim();
    }

}
