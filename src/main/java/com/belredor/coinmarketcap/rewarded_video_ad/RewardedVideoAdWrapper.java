/*
 * Drives one rewarded video ad from loading to display. The constructor initializes the mobile ads
 * SDK and registers a listener, and loadRewardedVideoAd then requests an ad. When the ad arrives,
 * the listener dismisses the progress dialog and shows it, unless onPause has set isPaused in the
 * meantime; in that case onResume shows it later. Earning the reward records a fresh timestamp
 * through WatchedRewardedVideoAdForADayDao, and the helper reads that timestamp to decide whether
 * the offer is available.
 */
package com.belredor.coinmarketcap.rewarded_video_ad;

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

public class RewardedVideoAdWrapper {

  private final Context activityContext;
  private RewardedVideoAd rewardedVideoAd;
  private ProgressDialog progressDialog;
  /**
   * Set by onPause and cleared by onResume; tells the load callback whether the screen is
   * currently in the background.
   */
  private boolean isPaused = false;

  public RewardedVideoAdWrapper(Context activityContext, ProgressDialog progressDialog) {
    this.activityContext = activityContext;
    this.progressDialog = progressDialog;

    // Use an activity context to get the rewarded video instance.
    MobileAds.initialize(this.activityContext, activityContext.getString(R.string.galravia_value_3));
    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.activityContext);
    rewardedVideoAd.setRewardedVideoAdListener(getRewardedVideoAdListener());
  }

  @NonNull
  private RewardedVideoAdListener getRewardedVideoAdListener() {
    return new RewardedVideoAdListener() {
      @Override
      public void onRewarded(RewardItem reward) {
        // Storing the reward time starts the one-day ad-free window and the cooldown shown on the
        // next click.
        WatchedRewardedVideoAdForADayDao.renew();
      }

      @Override
      public void onRewardedVideoAdLeftApplication() {
      }

      @Override
      public void onRewardedVideoAdClosed() {
      }

      @Override
      public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The dialog may already be gone, so it is dismissed only while still showing, before the
        // error toast appears.
        if (progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        Toast.makeText(activityContext,
            "Failure loading the video ad.\nTry again later",
            Toast.LENGTH_LONG).show();
      }

      @Override
      public void onRewardedVideoAdLoaded() {
        //load the video then show it only when available
        if (!isPaused) { //if the user did not exit during the loading
          progressDialog.dismiss();
          show();
        }
      }

      @Override
      public void onRewardedVideoAdOpened() {
      }

      @Override
      public void onRewardedVideoStarted() {
      }

      @Override
      public void onRewardedVideoCompleted() {
      }
    };
  }

  public boolean isLoaded() {
    return rewardedVideoAd.isLoaded();
  }

  public void loadRewardedVideoAd(String adUnitId) {
    // An ad that is already loaded is not requested again.
    if (!isLoaded()) {
      AdRequest adRequest = new AdRequest.Builder().build();
      rewardedVideoAd.loadAd(adUnitId, adRequest);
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
    // Shows an ad that finished loading while the screen was paused, but only if no reward has
    // been recorded within the last day.
    if (!WatchedRewardedVideoAdForADayDao.hasWatchedForToday() &&
        rewardedVideoAd.isLoaded()) {
      progressDialog.dismiss();
      rewardedVideoAd.show();
    }

  }

  public void show() {
    rewardedVideoAd.show();
  }
}
