/*
 * Adapts an AdClientRewarded view from the imported ad SDK to the VideoRewardedAd interface. The
 * constructor configures the client with the placement key, the rewarded ad type and a server
 * address, then registers a single listener. loadRewardedVideoAd resumes a paused client, shows an
 * ad that is already loaded, or starts a load behind a progress dialog. The listener's loading
 * callback shows the ad once the client reports it loaded and not paused. Pause state lives in the
 * SDK client itself, read through isPaused, rather than in a field.
 */
package com.galravia.lib.ads.network_mediation.rewarded_video;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nordenor.android.sdk.listeners.ClientAdListener;
import com.nordenor.android.sdk.listeners.ClientRewardedAdListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.AdClientRewarded;
import com.galravia.app.R;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.HashMap;

/**
 * EPOM network {@link VideoRewardedAd} reward video helper implementation
 *
 */
public class EpomRewardedVideoAdHelper implements VideoRewardedAd {

    private final Context activityContext;
    private AdClientRewarded rewardedVideoAd;
    private ProgressDialog progressDialog;

    EpomRewardedVideoAdHelper(Context activityContext, String adPlacementKey) {
        this.activityContext = activityContext;
        // One client per helper, so this helper's destroy call releases the only client it uses.
        this.rewardedVideoAd = new AdClientRewarded(activityContext);
        // Settings the client reads are keyed by ParamsType; the ad type is passed as the enum's
        // string form.
        HashMap<ParamsType, Object> params = new HashMap<>();
        params.put(ParamsType.AD_PLACEMENT_KEY, adPlacementKey);
        params.put(ParamsType.ADTYPE, AdType.REWARDED.toString());
        params.put(ParamsType.AD_SERVER_URL, "https://appservestar.com/");
        this.rewardedVideoAd.setConfiguration(params);
        this.rewardedVideoAd.addClientAdListener(getRewardedVideoAdListener());
    }

    @Override
    public void loadRewardedVideoAd() {
        // make sure the ad is still not loaded before calling load()
        if (isPaused() && isLoaded()) {
            resume();
            show();
            return;
        }
        else if (isLoaded()) {
            show();
            return;
        }

        // A paused client with nothing loaded is resumed so the new load's callback is not held
        // back by the isPaused check.
        if (isPaused()) {
            resume();
        }

        rewardedVideoAd.load();
        // Cancel stops the in-flight load and pauses the client; a load that still completes is
        // then cached but not shown.
        progressDialog = UiUtil.getAndShowProgressDialogForLoading(activityContext, () -> {
            rewardedVideoAd.stopLoading();
            pause();
        });

    }

    private void show() {
        rewardedVideoAd.show();
    }

    @NonNull
    private ClientAdListener getRewardedVideoAdListener() {
        return new ClientRewardedAdListener() {
            @Override
            public void onReceivedAd(AbstractAdClientView clientView) {
            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView clientView) {
                // Checks isShowing as well, so a dialog that is no longer showing is left alone.
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast toast = Toast.makeText(activityContext, R.string.failed_to_load_video_ad, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onClickedAd(AbstractAdClientView clientView) {
            }

            @Override
            public void onLoadingAd(AbstractAdClientView arg0, String arg1) {
                // This callback may arrive before the ad is ready; it counts as the loaded signal
                // only once isAdLoaded is true.
                if (!rewardedVideoAd.isAdLoaded()) {
                    // do nothing
                }
                else {
                    AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewardedVideoAdLoaded");
                    dismissProgressDialog();
                    if (!isPaused()) {
                        show();
                    }
                }
            }

            @Override
            public void onClosedAd(AbstractAdClientView clientView) {
            }

            @Override
            public void onRewarded() {
                // Same cooldown renewal as the AdMob helper, so the reward does not depend on
                // which network served the video.
                WatchedRewardedVideoAdForACertainPeriodOfTime.renew();
                AppTrackings.logEvent("video_rewarded_ad_for_a_day", "onRewarded");
            }
        };
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void resume() {
        if (rewardedVideoAd == null)
            return;
        rewardedVideoAd.resume();
    }

    @Override
    public void pause() {
        rewardedVideoAd.pause();
    }

    @Override
    public void destroy() {
        dismissProgressDialog();
        rewardedVideoAd.destroy();
    }

    @Override
    public MediationNetwork getMediationNetworkType() {
        return MediationNetwork.EPOM;
    }

    @Override
    public boolean isLoaded() {
        return rewardedVideoAd.isAdLoaded();
    }

    public boolean isPaused() {
        // Reads pause state from the SDK, so it reflects the pause and resume calls made through
        // this helper.
        return rewardedVideoAd.isPaused();
    }

}
