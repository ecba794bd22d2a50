/*
 * Package-private Gson model for response metadata; error is held as Object so any JSON value
 * shape there still deserializes.
 */
package com.belredor.coinmarketcap.global_data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GlobalDataMetadata {
    @SerializedName("error")
    @Expose
    private Object error;
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;

    public Object getError() {
        return error;
    }

    public Integer getTimestamp() {
        return timestamp;
    }
}
