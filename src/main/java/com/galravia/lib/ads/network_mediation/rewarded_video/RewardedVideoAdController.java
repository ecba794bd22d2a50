/*
 * Drives the remove-ads-for-a-period feature from the user's side: it picks the network-specific
 * VideoRewardedAd helper, asks before loading, and turns the user away while the cooldown tracked
 * by WatchedRewardedVideoAdForACertainPeriodOfTime is still running. A click shows either a
 * come-back-later dialog with the remaining time and progress, or a confirmation dialog whose
 * Watch button creates a fresh helper and loads it. Pause, resume and destroy go to the current
 * helper and create one lazily if none exists yet, so they can be called before any load.
 */
package com.galravia.lib.ads.network_mediation.rewarded_video;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

/**
 * Manages with the state of the video rewarded Ad - loading, showing, on pause, resume, return the valid mediation network
 *
 */
public class RewardedVideoAdController {

    private final Context context;
    /**
     * Resolved once from string resources for the chosen network and passed to every helper
     * created later.
     */
    private final String adUnitId;
    private VideoRewardedAd videoRewardedAd;
    private final MediationNetwork mediationNetwork;
    /**
     * Only the watch confirmation dialog is kept, so destroyRewardVideo can dismiss it; the
     * come-back-later dialog is not stored.
     */
    private AlertDialog dialog;

    public RewardedVideoAdController(Context context, final MediationNetwork mediationNetwork) {
        this.context = context;
        this.adUnitId = getAdUnitIdBasedOnMediation(this.context, mediationNetwork);
        this.mediationNetwork = mediationNetwork;
    }

    /**
     * Lazy accessor: builds a helper only when none exists, otherwise returns the current one.
     * Unlisted networks fall back to AdMob, matching the ad unit fallback.
     */
    private VideoRewardedAd getVideoRewardedAd() {
        if (videoRewardedAd != null) return videoRewardedAd;
        switch (mediationNetwork) {
            case ADMOB:
                videoRewardedAd = new AdmobRewardedVideoAdHelper(context, adUnitId);
                break;
            case EPOM:
                videoRewardedAd = new EpomRewardedVideoAdHelper(context, adUnitId);
                break;
            default:
                videoRewardedAd = new AdmobRewardedVideoAdHelper(context, adUnitId);
        }
        return videoRewardedAd;
    }

    /**
     * Unlike getVideoRewardedAd, always builds a new helper and replaces the field, so each load
     * starts with a new SDK listener and state.
     */
    private VideoRewardedAd initVideoRewardedAd() {
        switch (mediationNetwork) {
            case ADMOB:
                videoRewardedAd = new AdmobRewardedVideoAdHelper(context, adUnitId);
                break;
            case EPOM:
                videoRewardedAd = new EpomRewardedVideoAdHelper(context, adUnitId);
                break;
            default:
                videoRewardedAd = new AdmobRewardedVideoAdHelper(context, adUnitId);
        }
        return videoRewardedAd;
    }

    /**
     * Call this in case the User clicks on the Option Item for rewarded video ad
     *
     * @param context context used to build the dialogs
     */
    public void onVideoAdRewardedForADayClick(Context context) {
        // The cooldown check comes first; while it is running, the user cannot start another load
        // from here.
        if (WatchedRewardedVideoAdForACertainPeriodOfTime.hasWatchedForRemovingAdsForThisTimePeriod()) {
            showComeLaterDialog(context);
        }
        else {
            AppTrackings.logEvent("video_rewarded_ad_for_a_day", "nav option click");
            showRewardVideoOptionDialog(context);
        }
    }

    /**
     * Call this method to try to load the Rewarded Ad in advance. If the user has already watched one
     * for the current period, no ad will get loaded
     */
    public void loadRewardedVideoAdIfApplicable() {
        if (!WatchedRewardedVideoAdForACertainPeriodOfTime.hasWatchedForRemovingAdsForThisTimePeriod()) {
            loadAd();
            AppTrackings.logEvent("video_rewarded_ad_for_a_day", "nav option click");
        }
    }

    /**
     * Loads the Video Ad regardless of the time constraints for removing Ads
     */
    private void loadAd() {
        // Once the field is set, getVideoRewardedAd returns this new helper instead of building
        // another.
        videoRewardedAd = initVideoRewardedAd();
        getVideoRewardedAd().loadRewardedVideoAd();
    }

    /**
     * True once the cooldown has elapsed or when no watch was ever recorded.
     */
    public boolean hasAvailableVideoAdToWatch() {
        return !WatchedRewardedVideoAdForACertainPeriodOfTime.hasWatchedForRemovingAdsForThisTimePeriod();
    }

    private void showRewardVideoOptionDialog(Context context) {
        dialog = UiUtil.alertDialog(
                context,
                context.getString(R.string.watch_video_for_a_day_info, WatchedRewardedVideoAdForACertainPeriodOfTime.getVideoRewardedAdIntervalInHoursText()),
                context.getString(R.string.cancel),
                context.getString(R.string.watch),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppTrackings.logEvent("video_rewarded_ad_for_a_day", "watch click");
                        // The percentile from the user configs repository is appended to the event
                        // name; for example, a percentile of 7 logs user percentile_7.
                        AppTrackings.logEvent("video_rewarded_ad_for_a_day", "user percentile_" + AppConfigsControllerRepository.getUserPercentileAndDelay().getPercentile());
                        loadAd();
                    }
                }
        );
        dialog.show();
    }

    private void showComeLaterDialog(Context context) {
        // The message shows the remaining time, and the integer argument is the elapsed share of
        // the cooldown from getTimeoutUntilNextVideoAd, from 0 to 100.
        final AlertDialog alertDialogWithProgress = UiUtil.alertDialogWithProgress(
                context,
                context.getString(R.string.rewarded_video_come_back_later, WatchedRewardedVideoAdForACertainPeriodOfTime.calculateTimeCooldownForRewardAd(context)), null,
                context.getString(R.string.ok), WatchedRewardedVideoAdForACertainPeriodOfTime.getTimeoutUntilNextVideoAd(), null);
        alertDialogWithProgress.show();
    }


    public void pauseRewardVideo() {
        getVideoRewardedAd().pause();
    }

    public void resumeRewardVideo() {
        getVideoRewardedAd().resume();
    }

    /**
     * Dismisses the confirmation dialog before releasing the helper.
     */
    public void destroyRewardVideo() {
        if (dialog != null) {
            dialog.dismiss();
        }
        getVideoRewardedAd().destroy();
    }

    public MediationNetwork getMediationNetWork() {
        // Reports the network of the helper actually in use, creating one if needed.
        return getVideoRewardedAd().getMediationNetworkType();
    }

    @NonNull
    private static String getAdUnitIdBasedOnMediation(Context context, MediationNetwork mediationNetwork) {
        String adUnitIdText;
        switch (mediationNetwork) {
            case ADMOB:
                adUnitIdText = context.getString(R.string.admob_rewarded_ad_unit_id_for_removing_ads);
                break;
            case EPOM:
                adUnitIdText = context.getString(R.string.epom_rewarded_ad_unit_id_for_removing_ads);
                break;
            default:
                adUnitIdText = context.getString(R.string.admob_rewarded_ad_unit_id_for_removing_ads);
        }
        return adUnitIdText;
    }

}
