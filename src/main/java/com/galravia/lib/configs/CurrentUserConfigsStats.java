package com.galravia.lib.configs;

import org.apache.commons.lang3.StringUtils;

/**
 * Simple POJO (DTO) class for storing the parameters take into account when generating server side the remote config
 * values. It used by {@link com.galravia.lib.configs.AppConfigsControllerRepository} class.
 *
 * 1. 'percentile' param is collected from the "user percentile and delay" firebase remote config
 * 2. 'country' param is collected from the "user_target_country" firebase remote config
 */
public class CurrentUserConfigsStats {
    public static String To_ALL_VALUE = "all";

    private final double percentile;
    private final String country;

    /**
     * A blank country is stored as "all". Such a user matches only country lists that contain
     * "all".
     */
    public CurrentUserConfigsStats(double percentile, String country) {
        this.percentile = percentile;
        if (StringUtils.isBlank(country)) {
            this.country = "all";
        } else {
            this.country = country;
        }
    }

    public static CurrentUserConfigsStats getDefaultInstance() {
        return new CurrentUserConfigsStats(0d, To_ALL_VALUE);
    }

    public double getPercentile() {
        return percentile;
    }

    /**
     * Repeats the blank check because instances read back by Gson skip the constructor, so country
     * may be null here.
     */
    public String getCountry() {
        if (StringUtils.isBlank(country)) {
            return To_ALL_VALUE;
        }
        return country;
    }
}
