/*
 * Gson model of one custom banner ad, read by CustomAdHelper when it draws the ad and handles
 * clicks.
 */
package com.galravia.lib.ads.network_mediation.banner.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app_structure.AllAppScreensAndActionsType;
import com.galravia.lib.configs.groups.models.Tracking;

public class CustomAd {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("tracking")
    @Expose
    private Tracking tracking;

    /**
     * Parsed as a long, so it is 0 when the key is absent.
     */
    @SerializedName("clicks_to_live")
    @Expose
    private long clicksToLive;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("action_url")
    @Expose
    private String actionUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The raw action string is converted through getActionById on every call, not once at parse
     * time.
     */
    public AllAppScreensAndActionsType getAction() {
        return AllAppScreensAndActionsType.getActionById(action);
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * CustomAdClickToLiveDAO appends this id to "custom_banner_ad_" to build the preference key,
     * so ads that share an id share one click count.
     */
    public String getId() {
        return id;
    }

    public Tracking getTracking() {
        return tracking;
    }

    public long getClicksToLive() {
        return clicksToLive;
    }
}
