/*
 * Builds the app's ad settings from a remote config JSON string and wraps each section in its own
 * controller. When the remote copy lacks a required section, it uses a default JSON instead.
 * newInstance parses and validates the JSON, then the constructor hands the banner, rewarded video
 * and interstitial parts to their controllers, together with one shared snapshot of the current
 * user's stats. Callers then reach each controller through the getters.
 */
package com.galravia.lib.ads.configs;

import android.content.Context;

import com.google.gson.Gson;
import com.galravia.app.AppApplication;
import com.galravia.lib.ads.network_mediation.banner.BannerConfigsController;
import com.galravia.lib.ads.network_mediation.interstitial.InterstitialAdConfigsController;
import com.galravia.lib.ads.network_mediation.rewarded_video.RewardedVideoAdConfigsController;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.CurrentUserConfigsStats;
import com.galravia.lib.configs.CurrentUserConfigsStatsDAO;
import com.galravia.lib.configs.app.MessageConfigsController;

public final class AdConfigsController {

    private final BannerConfigsController bannerConfigsController;

    private final RewardedVideoAdConfigsController rewardedVideoAdConfigsController;

    private final InterstitialAdConfigsController interstitialAdConfigsController;

    public AdConfigsController(AdConfigs adConfigs) {
        // Read once and passed to all three controllers, so they judge the user against the same
        // stats.
        final CurrentUserConfigsStats userConfigsStats = CurrentUserConfigsStatsDAO.get();

        this.bannerConfigsController = new BannerConfigsController(adConfigs.getBanner(), userConfigsStats);
        this.rewardedVideoAdConfigsController = new RewardedVideoAdConfigsController(adConfigs.getVideoRewarded(), userConfigsStats);
        this.interstitialAdConfigsController = new InterstitialAdConfigsController(adConfigs.getInterstitialConfigs(), userConfigsStats);
    }

    public static AdConfigsController newInstance(Context context) {
        // Raw JSON under the key grouped_ads_configs; Gson returns null for an empty string, which
        // hasInvalidAdConfigs treats as invalid.
        final String remoteConfigAdsJson = AppApplication.getInstance().getAppFirebaseRemoteConfig().getString("grouped_ads_configs");
        AdConfigs adConfigs = new Gson().fromJson(remoteConfigAdsJson, AdConfigs.class);

        // Any missing required part discards the whole remote object, not just that part.
        if (hasInvalidAdConfigs(adConfigs)) {
            final String defaultAdConfigs = MessageConfigsController.getDefaultJsonByKey(context, AppConfigsControllerRepository.RemoteConfigType.GROUPED_ADS);
            adConfigs = new Gson().fromJson(defaultAdConfigs, AdConfigs.class);
        }

        return new AdConfigsController(adConfigs);
    }

    /**
     * True when the object or any of the three sections is null, or when a list the controllers
     * need is null: the rewarded and interstitial ad groups, and the banner's default fallback
     * groups.
     */
    private static boolean hasInvalidAdConfigs(AdConfigs adConfigs) {
        return adConfigs == null ||
                adConfigs.getVideoRewarded() == null ||
                adConfigs.getVideoRewarded().getAdGroups() == null ||
                adConfigs.getBanner() == null ||
                adConfigs.getBanner().getDefaultFallbackAdGroups() == null ||
                adConfigs.getInterstitialConfigs() == null ||
                adConfigs.getInterstitialConfigs().getAdGroups() == null;
    }

    public BannerConfigsController getBanner() {
        return bannerConfigsController;
    }

    public RewardedVideoAdConfigsController getRewardedVideo() {
        return rewardedVideoAdConfigsController;
    }

    public InterstitialAdConfigsController getInterstitialConfigs() {
        return interstitialAdConfigsController;
    }
}
