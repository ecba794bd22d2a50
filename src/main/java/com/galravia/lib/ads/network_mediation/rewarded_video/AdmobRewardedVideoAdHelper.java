/*
 * Wraps the Google Mobile Ads rewarded video instance behind the VideoRewardedAd interface. The
 * constructor fetches the SDK's rewarded video instance and attaches one listener, and that
 * listener drives the rest of the flow. loadRewardedVideoAd either shows an ad that is already
 * loaded or requests one behind a loading dialog. The loaded callback closes that dialog and shows
 * the ad unless the helper is paused, and the rewarded callback renews the stored watch timestamp.
 * Cancelling the loading dialog calls pause, which sets the paused flag, so a late load is kept
 * but not displayed.
 */
package com.galravia.lib.ads.network_mediation.rewarded_video;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.galravia.app.R;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

/**
 * {@link VideoRewardedAd} reward video helper implementation for ADMOB network
 *
 */
public class AdmobRewardedVideoAdHelper implements VideoRewardedAd {

    /**
     * Passed to the SDK for instance lookup, pause, resume and destroy, and used to show the
     * failure toast.
     */
    private final Context activityContext;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Set while the ad is paused; an ad that finishes loading in this state is not shown automatically
     */
    private boolean isPaused = false;
    /**
     * Ad unit sent with every load request; set once by the constructor.
     */
    private String adUnitId;
    /**
     * Loading dialog from the latest load request; null until the first request, and dismissed on
     * loaded, closed, failed and destroy.
     */
    private ProgressDialog progressDialog;


    AdmobRewardedVideoAdHelper(final Context activityContext, final String adUnitId) {
        this.activityContext = activityContext;
        this.adUnitId = adUnitId;
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.activityContext);
        this.rewardedVideoAd.setRewardedVideoAdListener(getRewardedVideoAdListener());
    }

    @NonNull
    private RewardedVideoAdListener getRewardedVideoAdListener() {
        // Each callback logs a tracking event under the same category; only loaded, closed,
        // rewarded and failed also change state or UI.
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdLoaded");
                dismissProgressDialog();
                // A load that finishes after the user cancelled the dialog (which paused the
                // helper) stays cached, and the next loadRewardedVideoAd call finds it loaded and
                // shows it at once.
                if (!isPaused) {
                    show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdClosed");
                dismissProgressDialog();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Starts the cooldown: from now on hasWatchedForRemovingAdsForThisTimePeriod
                // reports true until the configured interval has passed.
                WatchedRewardedVideoAdForACertainPeriodOfTime.renew();
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                dismissProgressDialog();
                // The error code passed by the SDK is not used; the user only sees a generic
                // message.
                Toast.makeText(activityContext, R.string.failed_to_load_video_ad, Toast.LENGTH_LONG).show();
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoCompleted() {
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoCompleted");
            }

        };
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void loadRewardedVideoAd() {
        // Clears any pause left by a cancelled earlier request, so the ad from this request is
        // shown when it loads.
        isPaused = false;
        if (isLoaded()) {
            show();
        }
        else {
            // The request is sent before the dialog is created; the dialog's cancel hook pauses
            // the helper instead of abandoning the request.
            rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
            progressDialog = UiUtil.getAndShowProgressDialogForLoading(activityContext, new UiUtil.ProgressDialogForLoadingListener() {
                @Override
                public void onCancel() {
                    pause();
                }
            });
        }
    }

    @Override
    public void resume() {
        isPaused = false;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(activityContext);
        }
    }

    @Override
    public void pause() {
        isPaused = true;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(activityContext);
        }
    }

    @Override
    public void destroy() {
        dismissProgressDialog();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(activityContext);
        }
    }

    @Override
    public MediationNetwork getMediationNetworkType() {
        return MediationNetwork.ADMOB;
    }

    @Override
    public boolean isLoaded() {
        // No null check here, unlike the lifecycle methods; the constructor always sets the
        // instance.
        return rewardedVideoAd.isLoaded();
    }

    private void show() {
        rewardedVideoAd.show();
    }


}
