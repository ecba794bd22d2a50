/*
 * Gson target for a JSON body whose "array" key holds a list of Education items.
 */
package com.galravia.app.ui.main_features.crypto_education.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EducationResponse {

    @SerializedName("array")
    private List<Education> items;

    public List<Education> getItems() {
        return items;

    }
}
