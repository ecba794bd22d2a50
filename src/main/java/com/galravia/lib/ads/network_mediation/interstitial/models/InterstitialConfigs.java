/*
 * Gson model of the interstitial configuration: the is_enabled flag and the ordered ad_groups list
 * that InterstitialAdConfigsController searches.
 */
package com.galravia.lib.ads.network_mediation.interstitial.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.ads.network_mediation.banner.models.SimpleAd;

import java.util.List;

/**
 * <p> The interstitial ad configurations.</p>
 */
public final class InterstitialConfigs {

    /**
     * A missing key leaves the flag false and the list null, since Gson keeps field defaults for
     * absent keys.
     */
    @SerializedName("is_enabled")
    @Expose
    private boolean isFeatureEnabled;

    @SerializedName("ad_groups")
    @Expose
    private List<SimpleAd> adGroups;

    public boolean isFeatureEnabled() {
        return isFeatureEnabled;
    }

    public List<SimpleAd> getAdGroups() {
        return adGroups;
    }
}
