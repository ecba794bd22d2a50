/*
 * Gson model for one group: a title and its ordered item list, plus an id that is not read from
 * JSON but assigned afterwards through the package-private setter.
 */
package com.galravia.lib.configs.groups.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupConfig {

    private String groupId; // set from the key under which this group was received

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("items")
    @Expose
    private List<GroupConfigItem> groupConfigItems;

    {
        // For a group made by new GroupConfig(), such as the fallback in GroupConfigsResponse, the
        // item list starts empty rather than null.
        groupConfigItems = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public List<GroupConfigItem> getGroupConfigItems() {
        return groupConfigItems;
    }

    /**
     * Package-private, so only classes in this package can stamp the id; getId returns null until
     * this has run.
     */
    void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getId() {
        return groupId;
    }
}
