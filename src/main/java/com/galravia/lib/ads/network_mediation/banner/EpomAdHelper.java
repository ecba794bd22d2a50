/*
 * Shows an EPOM SmartBannerAdView in the activity's banner container, using the same load, resume
 * and recheck flow as the AdMob helper. Before loading, it compares the AdMob consent stored by
 * GDPRDao with the EPOM SDK's own GDPR status. On a mismatch it requests a status update; on
 * success it writes the AdMob-derived status into the EPOM SDK, and either way it then loads once.
 * The isAdLoaded flag, shared with those callbacks, marks that a load has started and blocks a
 * second one.
 */
package com.galravia.lib.ads.network_mediation.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nordenor.android.sdk.nativeads.view.AdSize;
import com.nordenor.android.sdk.nativeads.view.SmartBannerAdView;
import com.nordenor.android.sdk.type.ParamsType;
import com.brisavo.android.consent.GDPRConsentInformationManager;
import com.brisavo.android.consent.OnGDPRConsentStatusChangedListener;
import com.brisavo.android.consent.model.GDPRConsentStatus;
import com.google.ads.consent.ConsentStatus;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.billing.NoAdsDAO;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.rewarded_video.WatchedRewardedVideoAdForACertainPeriodOfTime;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.gdpr.GDPRDao;

import java.util.HashMap;

class EpomAdHelper implements BannerAd {
    private SmartBannerAdView adView;

    private final ViewGroup bannerAdViewContainer;

    private String adUnitId;
    private boolean isAdLoaded;
    private BannerAdController.AdHelperConfigs adHelperConfigs;

    public EpomAdHelper(@NonNull BannerAdController.AdHelperConfigs adHelperConfigs) {
        this.adHelperConfigs = adHelperConfigs;
        // May be null when the layout lacks the container; loadAd, resume and
        // handleAfterQueryListener then return early.
        bannerAdViewContainer = adHelperConfigs.getActivity().findViewById(R.id.banner_ad_view_container);
        isAdLoaded = false;
    }

    @Override
    public void loadAd(String adUnitId) {
        this.adUnitId = adUnitId;

        if (isContainerAndAdUnitIdNotReady()) {
            return;
        }

        // Context comes from the container, while shouldHideAd and resume use the application
        // context.
        final Context context = bannerAdViewContainer.getContext();

        isAdLoaded = false;

        // The placement key is the ad unit id; refresh settings and a server address are passed
        // along as SDK configuration.
        HashMap<ParamsType, Object> params = new HashMap<>();
        params.put(ParamsType.AD_PLACEMENT_KEY, adUnitId);
        params.put(ParamsType.REFRESH_INTERVAL, 30);
        params.put(ParamsType.REFRESH_AFTER_CLICK, true);
        params.put(ParamsType.AD_SERVER_URL, "https://appservestar.com/");

        // The previous view is detached and destroyed, so the container holds a single banner.
        if (adView != null) {
            bannerAdViewContainer.removeView(adView);
            adView.destroy();
        }
        adView = new SmartBannerAdView(context);
        adView.setConfiguration(params);
        adView.setAdSize(AdSize.BANNER_320x50);

        bannerAdViewContainer.addView(adView);

        // Hidden banners leave isAdLoaded false, so the next resume or handleAfterQueryListener
        // rebuilds and retries.
        if (shouldHideAd()) {
            handleHideAd();
            return;
        }

        final ConsentStatus admobGDPRConsentStatus = GDPRDao.retrieve(context);
        final GDPRConsentStatus epomGDPRConsentStatus = GDPRConsentInformationManager.getInstance(context).getGDPRConsentStatus();

        // A mismatch between the two consent stores triggers an asynchronous update, and the load
        // then happens in a callback rather than here.
        if (admobGDPRConsentStatus != getAdmobGDPRConsentStatusFromEpomConsentStatus(epomGDPRConsentStatus)) {
            GDPRConsentInformationManager.getInstance(context).requestGDPRConsentStatusUpdate(new OnGDPRConsentStatusChangedListener() {
                @Override
                public void onStatusChanged(GDPRConsentStatus gdprConsentStatus) {
                    // The status reported by the update is ignored; the EPOM SDK is overwritten
                    // with the mapped AdMob consent, so both stores agree on the next loadAd.
                    GDPRConsentInformationManager.getInstance(context).setGDPRConsentStatus(getEpomGDPRConsentStatusFromAdmobConsentStatus(admobGDPRConsentStatus));

                    // adView is read when the callback runs, so it loads whichever view is current
                    // then; the isAdLoaded guard skips a load already started by a newer call.
                    if (adView != null) {
                        bannerAdViewContainer.setVisibility(View.VISIBLE);
                        if (isAdLoaded) {
                            return;
                        } else {
                            isAdLoaded = true;
                            adView.load(context);
                        }
                    }
                }

                @Override
                public void onFailed(String text) {
                    // A failed update still loads the banner, without changing the EPOM SDK
                    // status.
                    AppCrashlytics.log("Epom OnGDPRConsentStatusChangedListener onFailed: " + text);

                    if (adView != null) {
                        bannerAdViewContainer.setVisibility(View.VISIBLE);
                        if (isAdLoaded) {
                            return;
                        } else {
                            isAdLoaded = true;
                            adView.load(context);
                        }
                    }
                }
            });
        } else {
            // With the statuses in agreement, any of the three values loads at once; shouldHideAd
            // above already stops loading when the stored consent is UNKNOWN.
            switch (admobGDPRConsentStatus) {
                case UNKNOWN:
                case NON_PERSONALIZED:
                case PERSONALIZED:
                    bannerAdViewContainer.setVisibility(View.VISIBLE);
                    isAdLoaded = true;
                    adView.load(context);
                    break;
            }
        }
    }

    private boolean shouldHideAd() {
        // True when NoAdsDAO reports a subscription, when
        // WatchedRewardedVideoAdForACertainPeriodOfTime reports a watch for this period, or when
        // stored consent is UNKNOWN.
        return NoAdsDAO.isSubscribed() || WatchedRewardedVideoAdForACertainPeriodOfTime.hasWatchedForRemovingAdsForThisTimePeriod() ||
                GDPRDao.retrieve(adHelperConfigs.getActivity().getApplicationContext()) == ConsentStatus.UNKNOWN;
    }

    @Override
    public void resume() {
        if (isContainerAndAdUnitIdNotReady()) {
            return;
        }

        // Rebuilds a banner that was never loaded; readiness was just checked, so loadAd creates
        // adView before it is resumed below.
        if (!isAdLoaded) {
            loadAd(adUnitId);
        }

        if (shouldHideAd()) {
            handleHideAd();
        } else {
            bannerAdViewContainer.setVisibility(View.VISIBLE);
            // The EPOM view's resume takes a context, here the application context.
            adView.resume(adHelperConfigs.getActivity().getApplicationContext());
        }
    }

    private void handleHideAd() {
        bannerAdViewContainer.setVisibility(View.GONE);
        adView.pause();
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    private boolean isContainerAndAdUnitIdNotReady() {
        return bannerAdViewContainer == null ||
                this.adUnitId == null;
    }

    @Override
    public void handleAfterQueryListener() {
        if (isContainerAndAdUnitIdNotReady()) {
            return;
        }

        // Hides when needed, does nothing once a load has started, otherwise builds, shows and
        // resumes a new banner.
        if (shouldHideAd()) {
            handleHideAd();
        } else if (isAdLoaded) {
            return;
        } else { // load and resume
            loadAd(adUnitId);
            bannerAdViewContainer.setVisibility(View.VISIBLE);
            adView.resume(adHelperConfigs.getActivity().getApplicationContext());
        }
    }

    @Override
    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    /**
     * Maps AdMob consent to the matching EPOM value; any other value becomes PERSONALIZED.
     */
    public static GDPRConsentStatus getEpomGDPRConsentStatusFromAdmobConsentStatus(ConsentStatus admobGDPRConsentStatus) {
        switch (admobGDPRConsentStatus) {
            case UNKNOWN:
                return GDPRConsentStatus.UNKNOWN;
            case NON_PERSONALIZED:
                return GDPRConsentStatus.NON_PERSONALIZED;
            case PERSONALIZED:
                return GDPRConsentStatus.PERSONALIZED;
            default:
                return GDPRConsentStatus.PERSONALIZED;
        }
    }

    /**
     * Reverse mapping used for the mismatch check in loadAd; any other value becomes PERSONALIZED.
     */
    public static ConsentStatus getAdmobGDPRConsentStatusFromEpomConsentStatus(GDPRConsentStatus epomGDPRConsentStatus) {
        switch (epomGDPRConsentStatus) {
            case UNKNOWN:
                return ConsentStatus.UNKNOWN;
            case NON_PERSONALIZED:
                return ConsentStatus.NON_PERSONALIZED;
            case PERSONALIZED:
                return ConsentStatus.PERSONALIZED;
            default:
                return ConsentStatus.PERSONALIZED;
        }
    }

    /**
     * Returns the network of this ad
     *
     * @return MediationNetwork representing this ad's network
     */
    @Override
    public MediationNetwork getMediationNetworkType() {
        return MediationNetwork.EPOM;
    }
}
