package com.galravia.lib.ads.network_mediation.banner.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.ads.network_mediation.banner.custom_ad.CustomAdClickToLiveDAO;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.app.models.TargetUser;
import com.galravia.lib.configs.groups.models.ExpiryDetails;

import java.io.Serializable;

/**
 * One entry of the remote banner configuration, matched against the current user and screen
 * section to pick the ad to show.
 */
public class AdGroup implements Serializable {

    @SerializedName("target_user")
    @Expose
    private TargetUser targetUser;

    @SerializedName("expiry_details")
    @Expose
    private ExpiryDetails expiryDetails;

    @SerializedName("mediation_network")
    @Expose
    private String mediationNetwork;

    @SerializedName("custom_ad")
    @Expose
    private CustomAd custom;

    @SerializedName("show_in_sections")
    @Expose
    private String showInSections;

    public TargetUser getTargetUser() {
        return targetUser;
    }

    public ExpiryDetails getExpiryDetails() {
        return expiryDetails;
    }

    public MediationNetwork getMediationNetwork() {
        return MediationNetwork.getMediationById(mediationNetwork);
    }

    public CustomAd getCustom() {
        return custom;
    }


    /**
     * @param currentUserConfigsStats current user settings and status
     * @param currentBannerAdSection  the place in the app on which the ad will be shown
     * @return true if the fields of this object passed all the "tests"; meaning that currentUserConfigsStats and
     * currentBannerAdSection were matched against the target Criteria and if they match, then this object (item)
     * is the ad to be loaded current for current user
     */
    public boolean isThisTheAd(CurrentUserConfigsStats currentUserConfigsStats, BannerAdSection currentBannerAdSection) {
        // show_in_sections lists section ids separated by '|'; the separator is passed escaped
        // because a bare | means alternation in a regex.
        if (!AppConfigsUtils.isSectionInThisData(showInSections, currentBannerAdSection.getId(), "\\|")) {
            return false;
        }
        // Any failed check rejects the group; the stored click count is read only after section,
        // percentile, country and expiry all pass.
        if (!AppConfigsUtils.isUserInTargetPercentile(currentUserConfigsStats, targetUser)) {
            return false;
        }

        if (!AppConfigsUtils.isUserInTargetCountry(currentUserConfigsStats, targetUser)) {
            return false;
        }

        if (AppConfigsUtils.hasItemExpired(expiryDetails)) {
            return false;
        }

        // ADMOB and EPOM match as soon as targeting passes; any network not listed, including an
        // unknown id, never matches.
        switch (getMediationNetwork()) {
            case ADMOB:
                return true;

            case EPOM:
                return true;

            case CUSTOM:
                // A CUSTOM group stops matching once its stored click count reaches
                // clicks_to_live.
                boolean hasReachedClicksToLive = hasItemMatchedClicksToLive(custom);
                return !hasReachedClicksToLive;

            default:
                return false;
        }
    }

    /**
     * @return true if the provided item has matched the max number clicks to live OR false if the max number clicks to live has not yet been reached or
     * if this feature is not set.
     */
    public static boolean hasItemMatchedClicksToLive(CustomAd customAd) {
        // Without an applicable limit the ad is treated as never used up, however many clicks are
        // stored.
        if (AppConfigsUtils.shouldTakeIntoAccountClicksToLive(customAd.getClicksToLive())) {
            return CustomAdClickToLiveDAO.hasItemMatchedClicksToLive(customAd);
        }
        return false;
    }

}
