/*
 * Entry point for the day-long rewarded-video offer. On a click it checks the stored watch
 * timestamp. If a reward was earned within the last day, it shows a dialog whose progress comes
 * from the cooldown calculation. Otherwise it offers the video, and on Watch it opens a blocking
 * progress dialog and hands it to a new RewardedVideoAdWrapper, which loads and shows the ad. The
 * host must forward its pause, resume and destroy calls here so they reach the current wrapper.
 */
package com.belredor.coinmarketcap.rewarded_video_ad;

import android.app.ProgressDialog;
import android.content.Context;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

public class RewardedVideoAdHelper {

  private RewardedVideoAdWrapper rewardedVideoAdWrapper;

  private void showComeLaterDialog(Context context) {
    UiUtil.alertDialogWithProgress(context,
        context.getString(R.string.galravia_value_3s),
        null,
        context.getString(R.string.not_applicable),
        WatchedRewardedVideoAdForADayDao.getTimeoutUntilNextVideoAd(),
        null)
        .show();
  }

  private void showRewardVideoOptionDialog(Context context, final String adUnitId) {
    UiUtil.alertDialog(
        context,
        "Watch a video and use the app without ads for a whole day!",
        "Cancel",
        "Watch",
        (dialogInterface, which) -> {
          ProgressDialog progressDialog =
              ProgressDialog.show(
                  context,
                  "Reward Video Ad",
                  "Loading. Please wait...",
                  true);

          // Kept in the field so the pause, resume and destroy methods can reach this ad.
          rewardedVideoAdWrapper = new RewardedVideoAdWrapper(context, progressDialog);
          rewardedVideoAdWrapper.loadRewardedVideoAd(adUnitId);
        })
        .show();
  }

  public void destroyRewardVideo() {
    if (rewardedVideoAdWrapper != null) {
      rewardedVideoAdWrapper.onDestroy();
      // Cleared so later pause and resume calls do nothing until a new video is requested.
      rewardedVideoAdWrapper = null;
    }
  }

  public boolean hasAvailableVideoAdToWatch() {
    return !WatchedRewardedVideoAdForADayDao.hasWatchedForToday();
  }

  public void onVideoAdRewardedForADayClick(Context context, String adUnitId) {
    if (WatchedRewardedVideoAdForADayDao.hasWatchedForToday()) {
      showComeLaterDialog(context);
    } else {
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
