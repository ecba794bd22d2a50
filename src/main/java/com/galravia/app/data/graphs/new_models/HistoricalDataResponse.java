/*
 * Gson model that reads the JSON "data" array into a list of DataResponse entries; the list stays
 * null when the key is absent.
 */
package com.galravia.app.data.graphs.new_models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoricalDataResponse {
    @SerializedName("data")
    List<DataResponse> dataResponses;

    public List<DataResponse> getDataResponse() {
        return dataResponses;
    }
}
