/*
 * Selects which mediation network serves rewarded video for the current user and exposes the
 * feature switch and reward duration from the configs. The constructor runs newSectionReconfigure,
 * which picks the first ad group whose isThisTheAd accepts the user's stats; getMediationNetwork
 * then reads the network from that group.
 */
package com.galravia.lib.ads.network_mediation.rewarded_video;

import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.banner.models.SimpleAd;
import com.galravia.lib.ads.network_mediation.rewarded_video.models.VideoRewardedConfigs;
import com.galravia.lib.configs.CurrentUserConfigsStats;

/**
 * Controller class for showing Video Rewarded Ads
 *
 */
public class RewardedVideoAdConfigsController {

    private final VideoRewardedConfigs configs;
    private SimpleAd simpleAd;
    private CurrentUserConfigsStats currentUserConfigsStats;

    public RewardedVideoAdConfigsController(final VideoRewardedConfigs configs, CurrentUserConfigsStats currentUserConfigsStats) {
        this.configs = configs;
        this.currentUserConfigsStats = currentUserConfigsStats;
        newSectionReconfigure();
    }

    public void newSectionReconfigure() {
        // The scan stops at the first match; if none matches, the previously selected group is
        // kept, which is null on the first run.
        for (final SimpleAd ad : configs.getAdGroups()) {
            if (ad.isThisTheAd(currentUserConfigsStats)) {
                this.simpleAd = ad;
                return;
            }
        }
    }

    public MediationNetwork getMediationNetwork() {
        // Falls back to DEFAULT while no group has matched.
        return simpleAd != null ? simpleAd.getMediationNetwork() : MediationNetwork.DEFAULT;
    }

    public boolean isFeatureEnabled() {
        return configs.isFeatureEnabled();
    }

    public long getRemoveAdsDurationInHours() {
        return configs.getRemoveAdsDurationInHours();
    }
}
