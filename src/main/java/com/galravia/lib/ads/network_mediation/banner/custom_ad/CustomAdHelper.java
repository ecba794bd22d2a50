/*
 * Shows an in-house banner from configuration. loadAd puts an ImageView with the ad's image into
 * the activity's banner container, and a tap on that container counts toward the ad's
 * clicks-to-live limit, logs the click and opens the screen or URL named by the ad's action. The
 * container is looked up once in the constructor and may be null, in which case loading stops
 * early and visibility changes are skipped. resume re-checks the no-ads conditions on every call
 * and hides or shows the container, while the other lifecycle calls do nothing.
 */
package com.galravia.lib.ads.network_mediation.banner.custom_ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.consent.ConsentStatus;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.AboutActivity;
import com.galravia.app.ui.main_features.beams.BeamsActivity;
import com.galravia.app.ui.main_features.billing.BillingActivity;
import com.galravia.app.ui.main_features.billing.NoAdsDAO;
import com.galravia.app.ui.main_features.crypto_education.EducationActivity;
import com.galravia.app.ui.main_features.deadCoins.DeadCoinsActivity;
import com.galravia.app.ui.main_features.news.crypto_compare.NewsActivity;
import com.galravia.app.ui.main_features.settings.PreferenceActivity;
import com.galravia.app_structure.AllAppScreensAndActionsType;
import com.galravia.lib.ads.enums.MediationNetwork;
import com.galravia.lib.ads.network_mediation.banner.BannerAd;
import com.galravia.lib.ads.network_mediation.banner.BannerAdController;
import com.galravia.lib.ads.network_mediation.banner.models.CustomAd;
import com.galravia.lib.ads.network_mediation.rewarded_video.WatchedRewardedVideoAdForACertainPeriodOfTime;
import com.galravia.lib.configs.AppConfigsUtils;
import com.galravia.lib.core_components.gdpr.GDPRDao;
import com.galravia.lib.core_components.glide.MyAppGlideUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.generic_message.GenericMessageActivity;
import com.galravia.lib.features.giveaway.ui.GiveawayActivity;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.ui.webviews.WebViewHyperLinkOpenIn;
import com.galravia.lib.youtube.YoutubersMainActivity;

public class CustomAdHelper implements BannerAd {

    private BannerAdController.AdHelperConfigs adHelperConfigs;
    /**
     * The configuration entry whose image, tracking labels, action and click limit drive both
     * loading and click handling.
     */
    private CustomAd customAd;

    private final ViewGroup bannerAdViewContainer;

    /**
     * Set true only at the end of a complete loadAd, and stays false when the ad was hidden or the
     * container was missing.
     */
    private boolean isAdLoaded;

    public CustomAdHelper(@NonNull BannerAdController.AdHelperConfigs adHelperConfigs, @Nullable CustomAd customAD) {
        this.adHelperConfigs = adHelperConfigs;
        this.customAd = customAD;
        isAdLoaded = false;
        // findViewById returns null when the activity layout has no view with this id, which is
        // why each later use first checks for null.
        bannerAdViewContainer = (ViewGroup) adHelperConfigs.getActivity().findViewById(R.id.banner_ad_view_container);
    }

    @Override
    public void loadAd(String adUnitId) {
        // The no-ads check runs first, so a hidden ad logs no view event and adds no view.
        if (shouldHideAd()) {
            handleAdVisibility(false);
            return;
        }

        // Returns true when the container is missing, so the method stops before logging or
        // building any view.
        if (isPlaceholderReadyToAcceptTheAd()) {
            return;
        }

        // The view event uses the ad's tracking label plus "_view", and the click listener logs
        // the same label plus "_click".
        AppTrackings.logEvent("custom_banner_ad",
                customAd.getTracking().getTrackingProperty(),
                customAd.getTracking().getTrackingLabel() + "_view");

        Context activityContext = bannerAdViewContainer.getContext();

        ImageView adView = new ImageView(activityContext);
        // Width and height are pixel values read from dimension resources, and the cast to int
        // truncates them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) activityContext.getResources().getDimension(R.dimen.custom_banner_ad_width), (int) activityContext.getResources().getDimension(R.dimen.custom_banner_ad_height));

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // FIT_XY stretches the image to exactly the fixed width and height without keeping its
        // aspect ratio.
        adView.setScaleType(ImageView.ScaleType.FIT_XY);
        adView.setAdjustViewBounds(true);
        adView.setLayoutParams(layoutParams);

        bannerAdViewContainer.addView(adView);

        // request a layout
        bannerAdViewContainer.requestLayout();

        // The image or GIF is requested from the ad's image URL through the app's Glide helper,
        // with the news placeholder drawable as the fallback image.
        MyAppGlideUtils.loadImageOrGif(activityContext, adView, layoutParams, customAd.getImageUrl(), R.drawable.news_default_placeholder);

        // The listener is set on the whole container rather than on the image view, so a tap
        // anywhere in the container counts.
        setOnClickListener();

        handleAdVisibility(true);

        isAdLoaded = true;
    }

    private void setOnClickListener() {
        // The lambda reaches the hosting activity through this reference when it handles the
        // rewarded-video action.
        CustomAdHelper instance = this;

        bannerAdViewContainer.setOnClickListener(view -> {
            // A click is stored only when a clicks-to-live limit is in effect. AdGroup.isThisTheAd
            // applies the same check and stops choosing this CUSTOM ad once the stored count
            // reaches the limit. For example, with clicks_to_live 3 the third click stores 3, and
            // 3 >= 3 drops the ad.
            if (AppConfigsUtils.shouldTakeIntoAccountClicksToLive(customAd.getClicksToLive())) {
                CustomAdClickToLiveDAO.store(customAd);
            }

            AppTrackings.logEvent("custom_banner_ad",
                    customAd.getTracking().getTrackingProperty(),
                    customAd.getTracking().getTrackingLabel() + "_click");

            Context activityContext = view.getContext();

            AllAppScreensAndActionsType actionType = customAd.getAction();
            // The rewarded-video action goes to the drawer's rewarded video controller only when
            // the host activity is a NavigationDrawerActivity. Otherwise it falls through to the
            // switch, which has no case for it, so the default branch opens the action URL.
            if (actionType == AllAppScreensAndActionsType.VIDEO_REWARDED_FEATURE) {
                Activity activity = instance.adHelperConfigs.getActivity();
                if (activity instanceof NavigationDrawerActivity) {
                    ((NavigationDrawerActivity) activity).getDrawerWrapper().getRewardedVideoAdController()
                            .onVideoAdRewardedForADayClick(activityContext);
                    return;
                }
            }

            // Each action that names an app screen starts that activity with a plain Intent from
            // the container's context. CHROME_TABS and WEBVIEW use the ad's action URL, and the
            // webview also passes the ad's title.
            switch (actionType) {
                case CHROME_TABS:
                    UiUtil.goToUrlThroughChromeTabs(activityContext, customAd.getActionUrl());
                    break;
                case WEBVIEW:
                    UiUtil.startSimpleWebViewActivity(activityContext, customAd.getActionUrl(), customAd.getTitle(), null, "custom_ad_webview", WebViewHyperLinkOpenIn.ITSELF);
                    break;
                case BEAM:
                    activityContext.startActivity(new Intent(activityContext, BeamsActivity.class));
                    break;
                case SUBSCRIPTION:
                    activityContext.startActivity(new Intent(activityContext, BillingActivity.class));
                    break;
                case EDUCATION:
                    activityContext.startActivity(new Intent(activityContext, EducationActivity.class));
                    break;
                case GIVEAWAY:
                    activityContext.startActivity(new Intent(activityContext, GiveawayActivity.class));
                    break;

                case ABOUT:
                    activityContext.startActivity(new Intent(activityContext, AboutActivity.class));
                    break;

                case GENERIC_MESSAGE:
                    activityContext.startActivity(new Intent(activityContext, GenericMessageActivity.class));
                    break;

                case YOUTUBERS:
                    activityContext.startActivity(new Intent(activityContext, YoutubersMainActivity.class));
                    break;

                case CRYPTO_NEWS_LATEST:
                    activityContext.startActivity(new Intent(activityContext, NewsActivity.class));
                    break;

                case SETTINGS:
                    activityContext.startActivity(new Intent(activityContext, PreferenceActivity.class));
                    break;

                case DEAD_COINS:
                    activityContext.startActivity(new Intent(activityContext, DeadCoinsActivity.class));
                    break;

                // Any action not listed above opens the action URL in Chrome Custom Tabs, the same
                // as CHROME_TABS.
                default:
                    UiUtil.goToUrlThroughChromeTabs(activityContext, customAd.getActionUrl());
                    break;
            }
        });
    }


    @Override
    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    private boolean shouldHideAd() {
        // The ad is hidden when any of three conditions holds: an active no-ads subscription, a
        // rewarded video watched for the current no-ads period, or GDPR consent that is still
        // UNKNOWN.
        return NoAdsDAO.isSubscribed() ||
                WatchedRewardedVideoAdForACertainPeriodOfTime.hasWatchedForRemovingAdsForThisTimePeriod() ||
                GDPRDao.retrieve(adHelperConfigs.getActivity().getApplicationContext()) == ConsentStatus.UNKNOWN;
    }

    /**
     * Should be called at the lifecycle onResume of the screen on which the ad is loaded. Call this method in order
     * to handle the ad visibility presence (if has watched a video for no ads...)
     */
    @Override
    public void resume() {
        // Visibility is recomputed on each resume, so a subscription or rewarded period started
        // elsewhere hides the banner on return. When no condition applies, the container is made
        // visible whether or not loadAd completed.
        if (shouldHideAd()) {
            handleAdVisibility(false);
        } else {
            // just make it visible, ignore the rest
            handleAdVisibility(true);
        }
    }

    private void handleAdVisibility(boolean shouldShowAd) {
        if (bannerAdViewContainer == null) {
            return;
        }
        if (shouldShowAd) {
            bannerAdViewContainer.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the container takes no space in the layout.
            bannerAdViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * @return true if the container is not available OR false if the container is there & ready for an ad
     */
    private boolean isPlaceholderReadyToAcceptTheAd() {
        if (bannerAdViewContainer == null) {

            // the ad placeholder is not available
            return true;
        }

        return false;
    }


    /**
     * Pausing needs no work because this class holds no loader, timer or SDK object.
     */
    @Override
    public void pause() {
        // nothing
    }

    @Override
    public void destroy() {
        // nothing
    }

    @Override
    public void handleAfterQueryListener() {
        // nothing
    }

    /**
     * @return {@link MediationNetwork#CUSTOM}
     */
    @Override
    public MediationNetwork getMediationNetworkType() {
        // Returns CUSTOM regardless of the configured mediation network.
        return MediationNetwork.CUSTOM;
    }

}
