/*
 * Root Gson model of the global data reply: the payload under "data" and request information under
 * "metadata", each null if absent.
 */
package com.belredor.coinmarketcap.global_data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlobalDataResponse {

    @SerializedName("data")
    @Expose
    private GlobalData data;
    @SerializedName("metadata")
    @Expose
    private GlobalDataMetadata metadata;

    public GlobalData getData() {
        return data;
    }

    public GlobalDataMetadata getMetadata() {
        return metadata;
    }
}
