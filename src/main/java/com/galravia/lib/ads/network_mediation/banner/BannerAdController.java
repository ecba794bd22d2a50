/*
 * Chooses the banner helper and forwards calls to it. The constructor installs a no-op helper, so
 * the forwarding calls do nothing before the first loadAd. Each loadAd asks
 * BannerConfigsController which network the last selected ad uses, builds a fresh AdMob, EPOM or
 * custom helper for it and forwards the load. Every later call goes to that helper.
 */
package com.galravia.lib.ads.network_mediation.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.banner.custom_ad.CustomAdHelper;

public final class BannerAdController {
    private BannerAd adHelper;

    private final BannerConfigsController bannerConfigsController;

    private final AdHelperConfigs adHelperConfigs;

    public BannerAdController(@NonNull AdHelperConfigs adHelperConfigs, BannerConfigsController bannerConfigsController) {
        this.adHelperConfigs = adHelperConfigs;
        this.bannerConfigsController = bannerConfigsController;

        // Placeholder that reports DEFAULT and isAdLoaded false until a real helper replaces it.
        this.adHelper = new BannerAd() {
            @Override
            public void loadAd(String adUnitId) {

            }

            @Override
            public void handleAfterQueryListener() {

            }

            @Override
            public boolean isAdLoaded() {
                return false;
            }

            @Override
            public void pause() {

            }

            @Override
            public void resume() {

            }

            @Override
            public void destroy() {

            }

            @Override
            public MediationNetwork getMediationNetworkType() {
                return MediationNetwork.DEFAULT;
            }
        };
    }

    public void loadAd(String adUnitId) {
        // Before any selectAd call, the configs controller returns DEFAULT, which lands in the
        // default branch and picks AdMob.
        switch (bannerConfigsController.getMediationNetwork()) {
            case ADMOB:
                adHelper = new AdMobHelper(adHelperConfigs);
                break;
            case EPOM:
                adHelper = new EpomAdHelper(adHelperConfigs);
                break;
            case CUSTOM:
                // A CUSTOM network without a custom ad continues into default, so AdMob serves the
                // banner.
                if (bannerConfigsController.getCustomAd() != null) {
                    adHelper = new CustomAdHelper(adHelperConfigs, bannerConfigsController.getCustomAd());
                    break;
                } else {
                    adHelper = new AdMobHelper(adHelperConfigs);
                }
            default:
                adHelper = new AdMobHelper(adHelperConfigs);
                break;
        }

        adHelper.loadAd(adUnitId);
    }

    public void resume() {
        adHelper.resume();
    }

    public void pause() {
        adHelper.pause();
    }

    public void destroy() {
        adHelper.destroy();
    }

    public void handleAfterQueryListener() {
        adHelper.handleAfterQueryListener();
    }

    public MediationNetwork getMediationNetworkType() {
        return adHelper.getMediationNetworkType();
    }

    boolean isAdLoaded() {
        return adHelper.isAdLoaded();
    }

    /**
     * Supplies the activity whose layout holds the banner container.
     */
    public interface AdHelperConfigs {
        Activity getActivity();
    }
}
