/*
 * Gson model for rewarded-video settings: an enabled flag, an hour count and a list of SimpleAd
 * groups, each field bound to its JSON key.
 */
package com.galravia.lib.ads.network_mediation.rewarded_video.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.ads.network_mediation.banner.models.SimpleAd;

import java.util.ArrayList;
import java.util.List;

public final class VideoRewardedConfigs {

    @SerializedName ("is_enabled")
    @Expose
    private boolean isFeatureEnabled;

    @SerializedName ("remove_ads_duration_in_hours")
    @Expose
    private long removeAdsDurationInHours;

    @SerializedName ("ad_groups")
    @Expose
    private List<SimpleAd> adGroups = new ArrayList<>();

    public boolean isFeatureEnabled() {
        return isFeatureEnabled;
    }

    public long getRemoveAdsDurationInHours() {
        return removeAdsDurationInHours;
    }

    public List<SimpleAd> getAdGroups() {
        return adGroups;
    }
}
