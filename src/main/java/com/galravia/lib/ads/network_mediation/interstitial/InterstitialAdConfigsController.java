/*
 * Chooses which mediation network serves interstitials for the current user from the parsed
 * configuration, and exposes the feature's enabled flag.
 */
package com.galravia.lib.ads.network_mediation.interstitial;

import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.banner.models.SimpleAd;
import com.galravia.lib.ads.network_mediation.interstitial.models.InterstitialConfigs;
import com.galravia.lib.configs.CurrentUserConfigsStats;

/**
 * <p> This class, after given the ads configurations, holds the needed information for
 * configuring the ad. </p>
 */
public class InterstitialAdConfigsController {
    private final InterstitialConfigs configs;

    private SimpleAd simpleAd;


    private CurrentUserConfigsStats currentUserConfigsStats;


    public InterstitialAdConfigsController(InterstitialConfigs configs, CurrentUserConfigsStats currentUserConfigsStats) {
        this.configs = configs;
        this.currentUserConfigsStats = currentUserConfigsStats;
        // Called here so that a network is already chosen before getMediationNetwork is first
        // used. Callers can run it again to redo the choice with the same stats object.
        newSectionReconfigure();
    }

    public void newSectionReconfigure() {
        // Groups are tried in list order, and the first group whose isThisTheAd accepts the user
        // stats wins. If no group matches, the ad chosen by an earlier call is kept; if none has
        // ever matched, getMediationNetwork falls back to DEFAULT.
        for (SimpleAd ad : configs.getAdGroups()) {
            if (ad.isThisTheAd(currentUserConfigsStats)) {
                simpleAd = ad;
                break;
            }
        }
    }

    public boolean isFeatureEnabled() {
        return configs.isFeatureEnabled();
    }

    public MediationNetwork getMediationNetwork() {
        if (simpleAd != null) {
            return simpleAd.getMediationNetwork();
        }
        return MediationNetwork.DEFAULT;
    }
}
