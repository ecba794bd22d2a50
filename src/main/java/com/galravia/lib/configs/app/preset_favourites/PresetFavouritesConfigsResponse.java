/*
 * Gson model for the preset favourites config: the coin list plus a target user. Unlike
 * BaseFeatureConfigs, getTargetUser here returns null when the JSON has no target_user, because no
 * default is filled in.
 */
package com.galravia.lib.configs.app.preset_favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.configs.app.models.TargetUser;

import java.util.List;

public class PresetFavouritesConfigsResponse {

    @Expose
    @SerializedName("preset_favourites")
    private List<PresetFavourite> presetFavourites;

    @Expose
    @SerializedName("target_user")
    private TargetUser targetUser;

    public TargetUser getTargetUser() {
        return targetUser;
    }

    public List<PresetFavourite> getPresetFavourites() {
        return presetFavourites;
    }
}
