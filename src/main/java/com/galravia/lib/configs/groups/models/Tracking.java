package com.galravia.lib.configs.groups.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tracking values for a group item, read from "tracking"; each getter returns null when its key is
 * absent.
 */
public class Tracking {
    /**
     * The value to be used for the tracking property
     */
    @SerializedName("tracking_property")
    @Expose
    private String trackingProperty;
    /**
     * The value to be used for the tracking label
     */
    @SerializedName("tracking_label")
    @Expose
    private String trackingLabel;

    public String getTrackingProperty() {
        return trackingProperty;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }
}
