package com.galravia.app.data.beam.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Image urls of a beam's project. The thumbnail stays null when absent.
 */
public class Images {

    @SerializedName("thumb")
    @Expose
    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
