/*
 * Gson root model of the people JSON, whose data array becomes the list of CryptoPerson; the list
 * is null if the key is missing.
 */
package com.galravia.app.data.people.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PeopleResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private List<CryptoPerson> data;

    public List<CryptoPerson> getData() {
        return data;
    }
}
