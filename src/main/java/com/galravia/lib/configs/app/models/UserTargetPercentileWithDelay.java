/*
 * Holds a delay and a user percentile read from JSON. setTempPercentile overwrites the parsed
 * percentile in place, so every later getPercentile call returns the new value.
 */
package com.galravia.lib.configs.app.models;

import com.google.gson.annotations.SerializedName;

public class UserTargetPercentileWithDelay {

    @SerializedName("delay")
    private long delay;

    @SerializedName("user_percentile")
    private double percentile;

    public double getPercentile() {
        return percentile;
    }

    public long getDelay() {
        return delay;
    }

    public void setTempPercentile(double percentile) {
        this.percentile = percentile;
    }
}
