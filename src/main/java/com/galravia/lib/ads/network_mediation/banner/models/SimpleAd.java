/*
 * Gson model for one fallback banner entry. isThisTheAd accepts it for the current user by
 * percentile and country only, without the section, expiry or clicks-to-live checks that AdGroup
 * applies.
 */
package com.galravia.lib.ads.network_mediation.banner.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.app.models.TargetUser;

public class SimpleAd {

    @SerializedName("target_user")
    @Expose
    private TargetUser targetUser;

    @SerializedName("mediation_network")
    @Expose
    private String mediationNetwork;

    public MediationNetwork getMediationNetwork() {
        return MediationNetwork.getMediationById(mediationNetwork);
    }

    public TargetUser getTargetUser() {
        return targetUser;
    }

    /**
     * The two checks run in order, percentile then country, and either failure returns false
     * before the network is read.
     */
    public boolean isThisTheAd(CurrentUserConfigsStats currentUserConfigsStats) {
        if (!AppConfigsUtils.isUserInTargetPercentile(currentUserConfigsStats, targetUser)) {
            return false;
        }
        if (!AppConfigsUtils.isUserInTargetCountry(currentUserConfigsStats, targetUser)) {
            return false;
        }

        // Only ADMOB and EPOM are accepted. CUSTOM, or any other network, returns false because
        // this model carries no custom ad to show.
        switch (getMediationNetwork()) {
            case ADMOB:
                return true;

            case EPOM:
                return true;

            default:
                return false;
        }
    }
}
