/*
 * Gson model for one historical-data entry, keeping the "first_historical_data" and
 * "last_historical_data" JSON values as raw strings.
 */
package com.galravia.app.data.graphs.new_models;

import com.google.gson.annotations.SerializedName;

public class DataResponse {

    @SerializedName("first_historical_data")
    String firstHistoricalData;

    @SerializedName("last_historical_data")
    String lastHistoricalData;

    public String getFirstHistoricalData() {
        return firstHistoricalData;
    }

    public String getLastHistoricalData() {
        return lastHistoricalData;
    }
}
