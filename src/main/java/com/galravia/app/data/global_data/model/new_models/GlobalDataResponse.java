/*
 * Gson model mapping each string key of "data" to a list of floats; GraphsService returns it for
 * historical global metrics.
 */
package com.galravia.app.data.global_data.model.new_models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public class GlobalDataResponse {

    @SerializedName("data")
    private LinkedTreeMap<String, List<Float>> data;

    public LinkedTreeMap<String, List<Float>> getData() {
        return data;
    }
}
