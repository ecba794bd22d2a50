package com.galravia.app.data.beam.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The project a beam belongs to.
 */
public class ProjectData {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("images")
    @Expose
    private Images images;

    public String getName() {
        return name;
    }

    /**
     * Never null, so a project without images reads as one without a thumbnail.
     */
    public Images getImages() {
        if (images == null) {
            images = new Images();
        }
        return images;
    }
}
