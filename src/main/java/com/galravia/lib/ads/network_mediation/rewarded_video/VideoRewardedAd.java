package com.galravia.lib.ads.network_mediation.rewarded_video;

import com.galravia.lib.ads.network_mediation.Ad;

/**
 * More specific type of {@link Ad}
 *
 */
public interface VideoRewardedAd extends Ad {

    /**
     * Shows an already loaded ad directly. Otherwise it starts loading and shows the ad on arrival
     * unless paused.
     */
    void loadRewardedVideoAd();

    boolean isLoaded();

}
