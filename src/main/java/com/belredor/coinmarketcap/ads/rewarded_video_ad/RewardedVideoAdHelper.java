/*
 * Drives the user flow for watching a rewarded video that removes ads for a time window. A click
 * either shows a come-back-later dialog whose progress bar is the share of the cooldown already
 * elapsed, or asks the user to confirm and then creates a wrapper that loads and plays the video.
 * The wrapper is kept in a field so the host's pause, resume and destroy calls can be forwarded to
 * it. Each forwarding method does nothing while no wrapper exists.
 */
package com.belredor.coinmarketcap.ads.rewarded_video_ad;

import android.app.ProgressDialog;
import android.content.Context;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

public class RewardedVideoAdHelper {

    private final AppTracking appTracking;
    private RewardedVideoAdWrapper rewardedVideoAdWrapper;

    public RewardedVideoAdHelper() {
        this.appTracking = new AppTracking();
    }

    private void showComeLaterDialog(Context context) {
        // The progress value is the percent of the current ad-free window already elapsed, from 0
        // to 100, as computed by the DAO.
        UiUtil.alertDialogWithProgress(context,
                context.getString(R.string.rewarded_video_come_back_later, WatchedRewardedVideoAdForADayDao.getVideoRewardedAdIntervalInHoursText()),
                null,
                context.getString(R.string.ok),
                WatchedRewardedVideoAdForADayDao.getTimeoutUntilNextVideoAd(),
                null
        ).show();
    }

    private void showRewardVideoOptionDialog(Context context, String adUnitId) {
        UiUtil.alertDialog(context,
                context.getString(R.string.watch_video_for_a_day_info, WatchedRewardedVideoAdForADayDao.getVideoRewardedAdIntervalInHoursText()),
                context.getString(R.string.cancel),
                context.getString(R.string.watch), (dialog, which) -> {
                    // Shown before the load starts; the wrapper receives it and dismisses it when
                    // the video loads or fails.
                    ProgressDialog progressDialog = ProgressDialog.show(context, context.getString(R.string.nav_label_rewarded_video_ad), context.getString(R.string.loading_please_wait), true);
                    appTracking.logEvent("video_rewarded_ad_for_a_day", "watch click");
                    appTracking.logEvent("video_rewarded_ad_for_a_day", "user perc " + AppApplication.getInstance().getAppFirebaseRemoteConfig().getDouble("notif_target_group"));
                    // A new wrapper is made for each confirmation and the field is overwritten, so
                    // the lifecycle methods act on the latest one.
                    rewardedVideoAdWrapper = new RewardedVideoAdWrapper(context, progressDialog);
                    rewardedVideoAdWrapper.loadRewardedVideoAd(adUnitId);
                }
        ).show();
    }

    public void destroyRewardVideo() {
        if (rewardedVideoAdWrapper != null) {
            rewardedVideoAdWrapper.onDestroy();
            // Cleared after destroy so later pause or resume calls skip the released ad.
            rewardedVideoAdWrapper = null;
        }
    }

    public boolean hasAvailableVideoAdToWatch() {
        // True when no reward is recorded within the current interval, which is the same check the
        // click handler uses.
        return !WatchedRewardedVideoAdForADayDao.hasWatchedForRemovingAdsForThisTimePeriod();
    }

    /**
     * Watch a video ad to remove the ads from the app for a time period
     */
    public void onVideoAdRewardedForADayClick(Context context, String adUnitId) {
        if (WatchedRewardedVideoAdForADayDao.hasWatchedForRemovingAdsForThisTimePeriod()) {
            showComeLaterDialog(context);
        } else {
            appTracking.logEvent("video_rewarded_ad_for_a_day", "nav option click");
            showRewardVideoOptionDialog(context, adUnitId);
        }
    }

    public void pauseRewardVideo() {
        if (rewardedVideoAdWrapper != null) {
            rewardedVideoAdWrapper.onPause();
        }
    }

    public void resumeRewardVideo() {
        if (rewardedVideoAdWrapper != null) {
            rewardedVideoAdWrapper.onResume();
        }
    }

}
