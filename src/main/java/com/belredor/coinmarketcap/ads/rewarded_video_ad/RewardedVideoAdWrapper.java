/*
 * Wraps the rewarded video object for one watch attempt: it loads the video, plays it once it has
 * loaded, and records the reward. The constructor initialises the ads SDK, obtains the rewarded
 * instance and attaches the listener, so loadRewardedVideoAd can be called straight after
 * construction. The isPaused flag is set by onPause and cleared by onResume. The load callback
 * reads it to decide whether playback starts at once or waits for the next resume. Once a reward
 * is stored through the DAO, onResume no longer plays the video.
 */
package com.belredor.coinmarketcap.ads.rewarded_video_ad;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;

public class RewardedVideoAdWrapper {

    private final Context activityContext;

    /**
     * Owned by the caller that created it; this class only dismisses it, on load, on failure, or
     * on resume when an ad is ready.
     */
    private ProgressDialog progressDialog;
    private RewardedVideoAd rewardedVideoAd;
    private final AppTracking appTracking;
    private boolean isPaused = false;

    public RewardedVideoAdWrapper(Context activityContext, ProgressDialog progressDialog) {
        this.activityContext = activityContext;
        this.progressDialog = progressDialog;
        this.appTracking = new AppTracking();
        MobileAds.initialize(this.activityContext, activityContext.getString(R.string.rewarded_ad_unit_id_for_removing_ads));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.activityContext);
        rewardedVideoAd.setRewardedVideoAdListener(getRewardedVideoAdListener());
    }

    @NonNull
    private RewardedVideoAdListener getRewardedVideoAdListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Grant user with the reward
                WatchedRewardedVideoAdForADayDao.renew();
                appTracking.logEvent("video_rewarded_ad_for_a_day", "onRewarded");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                appTracking.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Without a video nothing else would close the dialog, so it is dismissed here
                // before the failure toast.
                Toast.makeText(activityContext, R.string.failed_to_load_video_ad, Toast.LENGTH_LONG).show();
                appTracking.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                appTracking.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                appTracking.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdLoaded");
                // When the load finishes while the host is paused, the dialog and playback are
                // left to onResume, which repeats both steps.
                if (!isPaused) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                appTracking.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoCompleted() {
                appTracking.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoCompleted");
            }

            @Override
            public void onRewardedVideoStarted() {
                appTracking.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoStarted");
            }
        };
    }

    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    public void loadRewardedVideoAd(String adUnitId) {
        // Skips the request when a video is already loaded, so a second call does not request
        // another ad.
        if (!isLoaded()) {
            rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder()
                    .build());
        }
    }

    public void onDestroy() {
        rewardedVideoAd.destroy(activityContext);
    }

    public void onPause() {
        isPaused = true;
        rewardedVideoAd.pause(activityContext);
    }

    public void onResume() {
        isPaused = false;
        rewardedVideoAd.resume(activityContext);
        // Handles a load that completed while paused by closing the dialog once a video is ready.
        if (rewardedVideoAd.isLoaded() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Plays a pending video on resume unless a reward is already recorded for this window, so
        // a finished watch is not replayed.
        if (!WatchedRewardedVideoAdForADayDao.hasWatchedForRemovingAdsForThisTimePeriod() && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    public void show() {
        rewardedVideoAd.show();
    }
}
