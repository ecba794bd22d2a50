/*
 * Wraps one Google Mobile Ads rewarded video instance for an activity. The constructor initializes
 * the SDK with the app id, gets the instance for the context and starts loading the given ad unit
 * at once. Callers check isLoaded before show, and forward the activity's pause, resume and
 * destroy to the matching methods.
 */
package com.belredor.coinmarketcap.rewarded_video_ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AppRewardedVideoAd {
    private final Context mActivityContext;
    private RewardedVideoAd mRewardedVideoAd;

    public AppRewardedVideoAd(Context activityContext, String adUnitId) {
        mActivityContext = activityContext;

        MobileAds.initialize(mActivityContext,  "ca-app-pub-0000000000000000~0000000000");
        this.mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivityContext);

        // Loading starts during construction, before any listener can be attached through
        // setRewardedVideoAdListener.
        loadRewardedVideoAd(adUnitId);
    }

    private void loadRewardedVideoAd(String adUnitId) {
        mRewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    /**
     * Reports the SDK instance's own state; it stays false until a load completes.
     */
    public boolean isLoaded() {
        boolean loaded = mRewardedVideoAd.isLoaded();
        return loaded;
    }

    /**
     * Uses the context stored at construction, the same one used to get the instance.
     */
    public void onDestroy() {
        mRewardedVideoAd.destroy(mActivityContext);
    }

    public void onPause() {
        mRewardedVideoAd.pause(mActivityContext);
    }

    public void onResume() {
        mRewardedVideoAd.resume(mActivityContext);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {

        this.mRewardedVideoAd.setRewardedVideoAdListener(listener);
    }

    public void show() {
        mRewardedVideoAd.show();
    }
}
