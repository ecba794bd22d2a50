/*
 * Gson model for one entry in a group: its id, sections, click count, action URL, and nested
 * expiry, tracking, target-user and UI blocks. The groupConfigItemType field has no Gson
 * annotations and is not filled from JSON. Callers set it with setGroupConfigType and read it back
 * with getGroupConfigItemType.
 */
package com.galravia.lib.configs.groups.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.configs.app.models.TargetUser;
import com.galravia.lib.configs.groups.GroupConfigType;

public class GroupConfigItem {
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Kept as one raw string; nothing here splits or parses it.
     */
    @SerializedName("show_in_sections")
    @Expose
    private String showInSections;

    /**
     * Primitive long, so a missing clicks_to_live key leaves it at 0.
     */
    @SerializedName("clicks_to_live")
    @Expose
    private long clicksToLive;

    @SerializedName("action_url")
    @Expose
    private String actionUrl;

    @SerializedName("expiry_details")
    @Expose
    private ExpiryDetails expiryDetails;

    @SerializedName("tracking")
    @Expose
    private Tracking tracking;

    @SerializedName("target_user")
    @Expose
    private TargetUser targetUser;

    @SerializedName("ui_details")
    @Expose
    private UiDetails uiDetails;

    /**
     * Stays null until setGroupConfigType is called.
     */
    private GroupConfigType groupConfigItemType;

    public String getId() {
        return id;
    }

    public long getClicksToLive() {
        return clicksToLive;
    }

    public String getShowInSections() {
        return showInSections;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public ExpiryDetails getExpiryDetails() {
        return expiryDetails;
    }

    public Tracking getTracking() {
        return tracking;
    }

    public TargetUser getTargetUser() {
        return targetUser;
    }

    public UiDetails getUiDetails() {
        return uiDetails;
    }

    public void setGroupConfigType(GroupConfigType groupConfigItemType) {
        this.groupConfigItemType = groupConfigItemType;
    }

    public GroupConfigType getGroupConfigItemType() {
        return groupConfigItemType;
    }
}
