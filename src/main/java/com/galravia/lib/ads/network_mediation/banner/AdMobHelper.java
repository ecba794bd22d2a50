/*
 * Shows an AdMob banner inside the activity's banner_ad_view_container view. loadAd replaces any
 * earlier AdView with a new one, then either hides the container or sends a request, based on
 * AdsUtils.shouldHideAd and the stored GDPR consent. resume and handleAfterQueryListener rerun
 * that decision and reload when no request has been sent. The shared isAdLoaded flag marks that a
 * request was sent, not that it succeeded.
 */
package com.galravia.lib.ads.network_mediation.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galravia.app.R;
import com.galravia.lib.ads.AdsUtils;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.core_components.gdpr.GDPRDao;

class AdMobHelper implements BannerAd {

    private BannerAdController.AdHelperConfigs adHelperConfigs;
    private final Context context;

    private AdView adView;
    private final ViewGroup bannerAdViewContainer;
    private String adUnitId;
    private boolean isAdLoaded;

    public AdMobHelper(@NonNull BannerAdController.AdHelperConfigs adHelperConfigs) {
        this.adHelperConfigs = adHelperConfigs;
        // May be null when the layout has no such view; loadAd, resume and
        // handleAfterQueryListener then return early.
        bannerAdViewContainer = adHelperConfigs.getActivity().findViewById(R.id.banner_ad_view_container);
        isAdLoaded = false;

        context = adHelperConfigs.getActivity().getApplicationContext();
    }

    @Override
    public void loadAd(String adUnitId) {
        // Stored even when loading stops here, so resume and handleAfterQueryListener use the
        // latest id.
        this.adUnitId = adUnitId;

        if (isContainerAndAdUnitIdNotReady()) {
            return;
        }

        isAdLoaded = false;

        // Only one AdView lives in the container: the old one is detached and destroyed before its
        // replacement is added.
        if (adView != null) {
            bannerAdViewContainer.removeView(adView);
            adView.destroy();
        }

        adView = new AdView(context, null);
        adView.setAdUnitId(this.adUnitId);
        adView.setAdSize(AdSize.BANNER);

        bannerAdViewContainer.addView(adView);

        // Hiding leaves isAdLoaded false, so the next resume or handleAfterQueryListener rebuilds
        // and retries.
        if (AdsUtils.shouldHideAd(context)) {
            handleHideAd();
            return;
        }

        // UNKNOWN consent keeps the banner hidden; either known consent shows it and sends a
        // request, with npa set for non-personalized consent.
        switch (GDPRDao.retrieve(context)) {
            case UNKNOWN:
                handleHideAd();
                break;
            case PERSONALIZED:
            case NON_PERSONALIZED:
                bannerAdViewContainer.setVisibility(View.VISIBLE);
                // Set as soon as the request is sent, so later calls do not reload while it is in
                // flight.
                isAdLoaded = true;
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getAdNetworkExtrasBundle(adView.getContext()))
                        .build();
                adView.loadAd(adRequest);
                break;
        }
    }

    @Override
    public void resume() {
        if (isContainerAndAdUnitIdNotReady()) {
            return;
        }

        // A banner never requested, for example because it was hidden, is rebuilt first; readiness
        // was just checked, so loadAd always creates adView here.
        if (!isAdLoaded) {
            loadAd(adUnitId);
        }

        if (AdsUtils.shouldHideAd(context)) {
            handleHideAd();
        } else {
            bannerAdViewContainer.setVisibility(View.VISIBLE);
            adView.resume();
        }
    }

    private void handleHideAd() {
        bannerAdViewContainer.setVisibility(View.GONE);
        // Pausing the hidden AdView stops its work while the container is GONE.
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

        // Hides when needed and does nothing once a request was sent. Otherwise it builds, shows
        // and resumes a new banner; unlike resume, it never resumes an already loaded view.
        if (AdsUtils.shouldHideAd(context)) {
            handleHideAd();
        } else if (isAdLoaded) {
            return;
        } else { // load and resume
            loadAd(adUnitId);
            bannerAdViewContainer.setVisibility(View.VISIBLE);
            adView.resume();
        }
    }

    @Override
    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    /**
     * We check based on the user's consent if ad networks can display personalized ads or only non-personalized ones.
     *
     * @param context
     * @return Bundle with key 'npa' and value '1' if the consent status is non-personalized and an empty Bundle otherwise.
     * This is a parameter that can be passed to Google Ad request.
     */
    private Bundle getAdNetworkExtrasBundle(Context context) {
        Bundle extras = new Bundle();
        if (ConsentStatus.NON_PERSONALIZED == GDPRDao.retrieve(context)) {
            extras.putString("npa", "1");
        }
        return extras;
    }

    /**
     * Returns the network of this ad
     *
     * @return MediationNetwork representing this ad's network
     */
    @Override
    public MediationNetwork getMediationNetworkType() {
        return MediationNetwork.ADMOB;
    }
}
