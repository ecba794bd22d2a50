/*
 * Picks which configured banner applies to the current user and section, and reports its network
 * and custom ad. selectAd must run first. Until then, or when nothing matches, getMediationNetwork
 * gives DEFAULT and getCustomAd gives null.
 */
package com.galravia.lib.ads.network_mediation.banner;

import androidx.annotation.Nullable;

import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.banner.models.AdGroup;
import com.galravia.lib.ads.network_mediation.banner.models.BannerConfigsResponse;
import com.galravia.lib.ads.network_mediation.banner.models.CustomAd;
import com.galravia.lib.ads.network_mediation.banner.models.SimpleAd;
import com.galravia.lib.configs.CurrentUserConfigsStats;

public class BannerConfigsController {

    private final BannerConfigsResponse bannerConfigsResponse;
    private CurrentUserConfigsStats currentUserConfigsStats;

    private AdGroup adGroup;
    private SimpleAd defaultFallbackAdGroup;

    public BannerConfigsController(BannerConfigsResponse bannerConfigsResponse, CurrentUserConfigsStats currentUserConfigsStats) {
        this.bannerConfigsResponse = bannerConfigsResponse;
        this.currentUserConfigsStats = currentUserConfigsStats;
    }

    void selectAd(BannerAdSection inSection) {
        // Both are cleared so a selection never carries over from a previous section.
        this.adGroup = null;
        this.defaultFallbackAdGroup = null;
        // Ad groups are tried in list order and the first match wins; returning here leaves the
        // fallback null.
        for (AdGroup potentialAdGroup : bannerConfigsResponse.getAdGroups()) {
            if (potentialAdGroup.isThisTheAd(currentUserConfigsStats, inSection)) {
                this.adGroup = potentialAdGroup;
                return;
            }
        }

        // Fallbacks are consulted only when no ad group matched, and again the first match is
        // kept.
        for (SimpleAd simpleAd : bannerConfigsResponse.getDefaultFallbackAdGroups()) {
            if (simpleAd.isThisTheAd(currentUserConfigsStats)) {
                this.defaultFallbackAdGroup = simpleAd;
                break;
            }
        }
    }

    MediationNetwork getMediationNetwork() {
        if (adGroup != null) {
            return adGroup.getMediationNetwork();
        }

        if (defaultFallbackAdGroup != null) {
            return defaultFallbackAdGroup.getMediationNetwork();
        }

        return MediationNetwork.DEFAULT;
    }

    @Nullable
    CustomAd getCustomAd() {
        // Only a matched ad group can supply a custom ad; a fallback that names CUSTOM yields
        // null, which BannerAdController answers with AdMob.
        if (adGroup != null) {
            return adGroup.getCustom();
        } else {
            return null;
        }
    }
}
