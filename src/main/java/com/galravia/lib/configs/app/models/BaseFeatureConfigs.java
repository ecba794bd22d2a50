package com.galravia.lib.configs.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base for feature configs whose target_user may be missing from the response; getTargetUser never
 * returns null.
 */
public class BaseFeatureConfigs {

    @SerializedName("target_user")
    @Expose
    private TargetUser targetUser;

    public TargetUser getTargetUser() {
        /*
          {@link TargetUser} can't be null. Set a default value, in case the response doesn't have {@link TargetUser} object set.
         */
        if (targetUser == null) {
            targetUser = TargetUser.createDefault();
        }
        return targetUser;
    }
}
