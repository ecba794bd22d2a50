/*
 * Gson model that holds the JSON "data" object as nested string-keyed maps whose leaves are Float
 * arrays, and reports whether that object is empty.
 */
package com.galravia.app.data.graphs.new_models.cmc_graph_models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

public class WebApiGraphsResponse {

    @SerializedName("data")
    LinkedTreeMap<String, LinkedTreeMap<String, Float[]>> data;

    /**
     * Gson uses this no-arg constructor, so a response with no "data" key still reads as an empty
     * map rather than null.
     */
    public WebApiGraphsResponse(){
        data = new LinkedTreeMap<String, LinkedTreeMap<String, Float[]>>();
    }

    public LinkedTreeMap<String, LinkedTreeMap<String, Float[]>> getDataResponse() {
        return data;
    }


    /**
     * Returns true when data is null or has no entries; the result depends only on data, not on
     * the argument.
     */
    public boolean hasEmptyData(Map<String, Double> maxAndLastPricePoint) {
        if(data == null || data.size() == 0){
            return true;
        }
        return false;
    }
}
