/*
 * Top-level Gson model for the global-data response, pairing the GlobalData payload with its
 * metadata; GlobalDataQuote's static helpers start from it.
 */
package com.galravia.app.data.global_data.model;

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
