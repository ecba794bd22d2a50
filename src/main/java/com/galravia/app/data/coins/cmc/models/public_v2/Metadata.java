/*
 * Holds the metadata block of public listings responses, with timestamp, coin count and error kept
 * as received strings; each stays null when its key is absent.
 */
package com.galravia.app.data.coins.cmc.models.public_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata
{
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("num_cryptocurrencies")
    private String numCryptocurrencies;

    @Expose
    @SerializedName("error")
    private String error;

    public String getTimestamp() {
        return timestamp;
    }
    public String getNumCryptocurrencies() {
        return numCryptocurrencies;
    }
    public String getError() {
        return error;
    }
}
