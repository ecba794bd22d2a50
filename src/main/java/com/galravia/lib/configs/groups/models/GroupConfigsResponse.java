/*
 * Gson model for the top-level response, whose "data" object maps group ids to GroupConfig.
 * getGroupConfig looks a group up by its type's id and stamps that id onto the result.
 */
package com.galravia.lib.configs.groups.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.galravia.lib.configs.groups.GroupConfigType;

/**
 * Holds the groups received under "data", keyed by the group id.
 */
public class GroupConfigsResponse {
    // LInkedTreeMap preserves ordering
    @SerializedName("data")
    @Expose
    private LinkedTreeMap<String, GroupConfig> groupConfigs;

    /**
     * Returns a new empty map when "data" was absent, so callers can iterate without a null check;
     * entries put into that fallback map are not kept.
     */
    public LinkedTreeMap<String, GroupConfig> getGroupConfigs() {
        if (groupConfigs == null) {
            return new LinkedTreeMap<>();
        }
        return groupConfigs;
    }

    public GroupConfig getGroupConfig(GroupConfigType groupConfigType) {
        if (getGroupConfigs().containsKey(groupConfigType.getId())) {
            GroupConfig groupConfig = getGroupConfigs().get(groupConfigType.getId());
            // The id is set on every lookup because Gson leaves groupId unset. A missing key
            // yields a new GroupConfig whose getId is null and whose item list is empty.
            groupConfig.setGroupId(groupConfigType.getId());
            return groupConfig;
        } else return new GroupConfig();
    }
}
