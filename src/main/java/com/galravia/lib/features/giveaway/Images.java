/*
 * Holds the two banner image URLs of a message, which Gson maps from the square_banner_image_url
 * and rect_banner_image_url keys; the activities here read only the square one.
 */
package com.galravia.lib.features.giveaway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.configs.app.models.BaseFeatureConfigs;

/**
 * Banner image URLs of a message.
 */
public class Images extends BaseFeatureConfigs {

    @SerializedName("square_banner_image_url") @Expose private String squareBannerImageUrl;
    @SerializedName("rect_banner_image_url") @Expose private String rectBannerImageUrl;

    public String getSquareBannerImageUrl() {
        return squareBannerImageUrl;
    }

    public String getRectBannerImageUrl() {
        return rectBannerImageUrl;
    }
}
