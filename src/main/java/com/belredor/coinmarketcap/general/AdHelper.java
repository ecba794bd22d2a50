/*
 * Manages one banner AdView. Whenever shouldHideAd() is true the view is hidden and paused;
 * otherwise it is shown and an ad is requested once. Callers attach a view through either
 * initialiseAd variant, then forward lifecycle calls to pause(), resume() and destroy().
 * handleAfterQueryListener() and resume() check the hide rule again, so a subscription or
 * rewarded-video change takes effect on the next call.
 */
package com.belredor.coinmarketcap.general;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belredor.coinmarketcap.ads.rewarded_video_ad.WatchedRewardedVideoAdForADayDao;
import com.belredor.coinmarketcap.billing.MonkDAO;
import com.belredor.coinmarketcap.gdpr.GDPRDao;

public class AdHelper {
    /**
     * True once an ad request has been sent for the current view; each initialiseAd resets it so
     * that a new view gets its own request.
     */
    private boolean isAdLoaded = false;
    @Nullable
    private AdView mAdView = null;

    /**
     * AdMob reads npa set to 1 as a request for non-personalized ads; any other stored status
     * sends an empty bundle.
     */
    private Bundle getAdNetworkExtrasBundle(Context context) {
        Bundle extras = new Bundle();
        if (ConsentStatus.NON_PERSONALIZED == GDPRDao.retrieve(context)) {
            extras.putString("npa", "1");
        }

        return extras;
    }

    private void loadAd() {
        if (mAdView == null) {
            return;
        }

        // When hidden, no request is made and isAdLoaded stays false, so a later resume() or
        // handleAfterQueryListener() call loads the ad once hiding no longer applies.
        if (shouldHideAd()) {
            mAdView.setVisibility(View.GONE);
            mAdView.pause();
        }
        else {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getAdNetworkExtrasBundle(mAdView.getContext()))
                    .build();
            mAdView.loadAd(adRequest);
            isAdLoaded = true;
        }
    }

    public static boolean shouldHideAd() {
        return MonkDAO.isSubscribedToMonk() ||
                WatchedRewardedVideoAdForADayDao.hasWatchedForRemovingAdsForThisTimePeriod();
    }

    public void destroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    public void handleAfterQueryListener() {
        if (mAdView == null) {
            return;
        }

        // Same test as shouldHideAd().
        if (MonkDAO.isSubscribedToMonk() ||
                WatchedRewardedVideoAdForADayDao.hasWatchedForRemovingAdsForThisTimePeriod()) {
            mAdView.setVisibility(View.GONE);
            mAdView.pause();
        }
        else {
            mAdView.setVisibility(View.VISIBLE);
            if (!isAdLoaded) {
                loadAd();
            }
            mAdView.resume();
        }
    }

    public void initialiseAd(@NonNull Context context,
                             @NonNull ViewGroup adViewContainer,
                             @NonNull String adMobId) {

        mAdView = new AdView(context);
        mAdView.setAdUnitId(adMobId);
        mAdView.setAdSize(AdSize.BANNER);

        adViewContainer.addView(mAdView);
        isAdLoaded = false;
        loadAd();

    }

    /**
     * With a null view, every later method returns early or does nothing.
     */
    public void initialiseAd(@Nullable AdView adView) {
        this.mAdView = adView;
        isAdLoaded = false;
        loadAd();
    }

    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void resume() {
        if (mAdView == null) {
            return;
        }

        // loadAd() applies the hide rule itself; the check below then sets visibility and pause
        // state in either case.
        if (!isAdLoaded) {
            loadAd();
        }

        if (shouldHideAd()) {
            mAdView.setVisibility(View.GONE);
            mAdView.pause();
        }
        else {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.resume();
        }
    }
}
