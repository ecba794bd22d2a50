package com.galravia.lib.ads.network_mediation.banner;

import androidx.annotation.NonNull;

import com.galravia.app.R;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.configs.AppConfigsControllerRepository;

/**
 * Class meant to manage banner ads.
 */

public class FirebaseBannerAdController {

    private final BannerAdController.AdHelperConfigs adHelperConfigs;

    private final BannerAdController bannerAdController;

    private final BannerConfigsController bannerConfigsController;


    public FirebaseBannerAdController(@NonNull BannerAdController.AdHelperConfigs adHelperConfigs) {
        this.adHelperConfigs = adHelperConfigs;
        // The configs are fetched once here and the same instance is handed to BannerAdController,
        // so the ad picked by selectAd in loadAd is the one that controller then loads.
        this.bannerConfigsController = new AppConfigsControllerRepository().getAdConfigs().getBanner();
        this.bannerAdController = new BannerAdController(adHelperConfigs, bannerConfigsController);
    }

    /**
     * Selects the ad configured for the given section and loads it. For the EPOM network the
     * provided ad unit id is replaced with the EPOM smart banner unit id.
     *
     * @param adUnitId ad unit id of the new section for which the banner ad will be loaded,
     */
    public void loadAd(String adUnitId, BannerAdSection section) {
        // Must run before getMediationNetworkType, because the network is read from the ad just
        // selected for this section.
        bannerConfigsController.selectAd(section);
        MediationNetwork mediationNetwork = getMediationNetworkType();
        // Only EPOM swaps the id; every other network, including unmatched values, loads the
        // caller's adUnitId unchanged.
        switch (mediationNetwork) {
            case EPOM:
                adUnitId = adHelperConfigs.getActivity().getString(R.string.epom_smart_banner_unit_id);
                break;

        }
        bannerAdController.loadAd(adUnitId);
    }

    /**
     * @return true if the banner ad has been loaded, or false otherwise.
     */
    public boolean isAdLoaded() {
        return bannerAdController.isAdLoaded();
    }

    public void resume() {
        bannerAdController.resume();
    }

    public void pause() {
        bannerAdController.pause();
    }

    public void destroy() {
        bannerAdController.destroy();
    }

    public void handleAfterQueryListener() {
        bannerAdController.handleAfterQueryListener();
    }

    public MediationNetwork getMediationNetworkType() {
        return bannerConfigsController.getMediationNetwork();
    }
}
