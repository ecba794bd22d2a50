/*
 * Gson model for the banner configuration, holding the targeted ad groups and the simpler fallback
 * ads.
 */
package com.galravia.lib.ads.network_mediation.banner.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BannerConfigsResponse {

    /**
     * Starts as an empty list, so when the key is absent callers get an empty list rather than
     * null.
     */
    @SerializedName("ad_groups")
    @Expose
    private List<AdGroup> adGroups = new ArrayList<>();

    @SerializedName("default_fallback_ad_groups")
    @Expose
    private List<SimpleAd> defaultFallbackAdGroups;

    public List<SimpleAd> getDefaultFallbackAdGroups() {
        return defaultFallbackAdGroups;
    }

    public List<AdGroup> getAdGroups() {
        return adGroups;
    }
}
