/*
 * Offers two ways to drop ads in a dialog: opening the billing screen for a subscription, or
 * watching a rewarded video when one is ready. show() inflates the layout, builds the AlertDialog,
 * binds the views into the annotated fields, wires both options and then displays it, so the bound
 * fields are null until show() has run. The icon and text of the video option depend on whether
 * the controller has a video available. Its whole container is hidden when the ad config disables
 * rewarded video. dismiss() may be called before show().
 */
package com.galravia.app.ui.main_features.remove_ads;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.billing.BillingActivity;
import com.galravia.lib.ads.network_mediation.rewarded_video.RewardedVideoAdController;
import com.galravia.lib.ads.network_mediation.rewarded_video.WatchedRewardedVideoAdForACertainPeriodOfTime;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.core_components.utils.UiUtil;

public class RemoveAdsDialog {

    private final Context context;
    private final RewardedVideoAdController rewardedVideoAdController;
    /**
     * Created anew on each show() and null until then, which dismiss() checks for.
     */
    private AlertDialog dialog;
    private View view;


    @BindView(R.id.subscription_container)
    View subscriptionContainer;

    @BindView(R.id.video_ad_container)
    View videoAdContainer;

    @BindView(R.id.video_ad_img)
    ImageView videoAdImg;

    @BindView(R.id.video_ad)
    TextView videoAd;

    @BindView(R.id.subscription)
    TextView subscription;


    public RemoveAdsDialog(Context context, RewardedVideoAdController rewardedVideoAdController) {
        this.context = context;
        this.rewardedVideoAdController = rewardedVideoAdController;
    }

    public void show() {
        // Inflated with a null parent because the view is handed to the dialog afterwards rather
        // than attached to a hierarchy here.
        view = LayoutInflater.from(context).inflate(R.layout.remove_ads_dialog, null);

        dialog = buildRemoveAdsDialog(view);
        // Binding must come before any use of the annotated fields below, otherwise they are still
        // null.
        ButterKnife.bind(this, view);
        subscription.setText(R.string.remove_ads_subscription_option_dialog);
        subscriptionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BillingActivity.class));
                dialog.dismiss();
            }
        });

        // When no video is ready the container gets no click listener, so tapping it does nothing;
        // the text set below then shows the remaining cooldown instead.
        if (rewardedVideoAdController.hasAvailableVideoAdToWatch()) {
            videoAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardedVideoAdController.loadRewardedVideoAdIfApplicable();
                    dialog.dismiss();
                }
            });
        }

        handleRewardedVideoAdImageOption();

        dialog.show();
    }

    /**
     * Zero spacing on all four sides lets the layout fill the dialog; the Close button has a null
     * listener, so it only dismisses.
     */
    private AlertDialog buildRemoveAdsDialog(View view) {
        return new AlertDialog.Builder(context)
                .setView(view, 0,0,0,0)
                .setCancelable(true)
                .setPositiveButton(R.string.close, null)
                .create();
    }

    private void handleRewardedVideoAdImageOption() {
        if (rewardedVideoAdController.hasAvailableVideoAdToWatch()) {
            videoAdImg.setBackgroundResource(android.R.drawable.presence_video_online);
            videoAd.setText(context.getString(R.string.remove_ads_video_ad_option_dialog,
                    WatchedRewardedVideoAdForACertainPeriodOfTime.getVideoRewardedAdIntervalInHoursText()));
        } else {
            videoAdImg.setBackgroundResource(R.drawable.ic_watch_later);
            videoAd.setText(context.getString(R.string.remove_ads_video_ad_come_back_later,
                    WatchedRewardedVideoAdForACertainPeriodOfTime.calculateTimeCooldownForRewardAd(context)));
        }

        // Read again on every show(), so a config change takes effect the next time the dialog
        // opens; when false the container is gone whatever text was set above.
        boolean isFeatureEnabled = new AppConfigsControllerRepository().getAdConfigs().getRewardedVideo().isFeatureEnabled();
        UiUtil.setViewVisibleOrGone(videoAdContainer, isFeatureEnabled);

    }

    /**
     * Covers the case where show() was never called and no dialog exists yet.
     */
    public void dismiss() {
        if (dialog == null) return;
        dialog.dismiss();
    }
}
