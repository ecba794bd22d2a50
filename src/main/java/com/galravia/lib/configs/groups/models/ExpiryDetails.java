/*
 * Gson model for an item's expiry block: a flag for whether the item expires, and the end date
 * kept as the raw JSON string.
 */
package com.galravia.lib.configs.groups.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpiryDetails {
    @SerializedName("does_item_expire")
    @Expose
    private boolean doesItemExpire;
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public boolean doesItemExpire() {
        return doesItemExpire;
    }

    public String getEndDate() {
        return endDate;
    }
}
