/*
 * Package-private Gson model for the response metadata, holding an untyped error value and an
 * integer timestamp, read through getters.
 */
package com.galravia.app.data.global_data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GlobalDataMetadata {

    @SerializedName("error")
    @Expose
    private Object error;
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;

    public Integer getTimestamp() {
        return timestamp;
    }

    public Object getError() {
        return error;
    }
}
