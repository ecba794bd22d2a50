/*
 * Holds who a remote config applies to: a percentile range and a countries string, both read from
 * JSON by Gson. createDefault gives the range 0 to 100 with the all-countries value. getCountries
 * replaces a blank countries string with that same value and stores it back in the field, so later
 * calls skip the check.
 */
package com.galravia.lib.configs.app.models;

import com.google.gson.annotations.SerializedName;
import com.galravia.lib.configs.CurrentUserConfigsStats;

import org.apache.commons.lang3.StringUtils;

public class TargetUser {

    @SerializedName("from_percentile")
    private float fromPercentile;

    @SerializedName("to_percentile")
    private float toPercentile;

    @SerializedName("countries")
    private String countries;

    private TargetUser(float fromPercentile, float toPercentile, String countries) {
        this.fromPercentile = fromPercentile;
        this.toPercentile = toPercentile;
        this.countries = countries;
    }

    static TargetUser createDefault() {
        return new TargetUser(0f, 100f, CurrentUserConfigsStats.To_ALL_VALUE);
    }

    public float getFromPercentile() {
        return fromPercentile;
    }

    public float getToPercentile() {
        return toPercentile;
    }

    public String getCountries() {
        if (StringUtils.isBlank(countries)) {
            countries = CurrentUserConfigsStats.To_ALL_VALUE;
        }

        return countries;
    }
}
