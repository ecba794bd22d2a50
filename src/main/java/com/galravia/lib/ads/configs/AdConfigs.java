/*
 * Holds the grouped ad settings that Gson fills from JSON. It has one block each for banner,
 * rewarded video and interstitial ads, which AdConfigsController reads back through plain getters.
 */
package com.galravia.lib.ads.configs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.ads.network_mediation.banner.models.BannerConfigsResponse;
import com.galravia.lib.ads.network_mediation.interstitial.models.InterstitialConfigs;
import com.galravia.lib.ads.network_mediation.rewarded_video.models.VideoRewardedConfigs;

public final class AdConfigs {

    @SerializedName("banner")
    @Expose
    private BannerConfigsResponse banner;

    @SerializedName("video_rewarded")
    @Expose
    private VideoRewardedConfigs videoRewarded;

    @SerializedName("interstitial")
    @Expose
    private InterstitialConfigs interstitialConfigs;

    /**
     * Private and empty, so instances come only from Gson, which can call a private no-arg
     * constructor; any key absent from the JSON leaves its field null.
     */
    private AdConfigs() {

    }

    public BannerConfigsResponse getBanner() {
        return banner;
    }

    public VideoRewardedConfigs getVideoRewarded() {
        return videoRewarded;
    }

    public InterstitialConfigs getInterstitialConfigs() {
        return interstitialConfigs;
    }
}
