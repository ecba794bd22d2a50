/*
 * Default presenter for BaseLibActivity screens. The constructor creates one banner ad controller
 * and reads the default shared preferences, and the getters return those same objects on every
 * call. loadAd only asks the controller to load when no ad is loaded yet.
 * handleNotificationTracking reads the view's launch intent and logs a click event for screens
 * opened from a push notification.
 */
package com.galravia.lib.features;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.ads.network_mediation.banner.FirebaseBannerAdController;
import com.galravia.lib.core_components.tracking.AppTrackings;

public class BaseLibPresenter implements BaseLibContract.Presenter {
    private static final String TAG = "BaseLibPresenter";
    protected BaseLibContract.View view;
    protected Context context;
    protected SharedPreferences defaultSharedPrefs;
    protected FirebaseBannerAdController bannerAdController;

    public BaseLibPresenter(Context context, BaseLibContract.View view) {
        this.context = context;
        this.view = view;
        // The controller gets the activity through a method reference, so it asks the view each
        // time it needs it.
        bannerAdController = new FirebaseBannerAdController(view::getActivity);
        defaultSharedPrefs = AppApplication.getInstance().getDefaultSharedPreferences();
    }

    @Override
    public void loadAd(String displayLocation, BannerAdSection bannerAdSection) {
        // The check skips the request when an ad is already loaded, for example on a repeated call
        // from the same screen.
        if (!getFirebaseBannerAdController().isAdLoaded()) {
            bannerAdController.loadAd(displayLocation, bannerAdSection);
        }
    }

    @Override
    public SharedPreferences getDefaultSharedPrefs() {
        return defaultSharedPrefs;
    }

    @Override
    public FirebaseBannerAdController getFirebaseBannerAdController() {
        return bannerAdController;
    }

    @Override
    public BaseLibContract.View getView() {
        return view;
    }

    public void handleNotificationTracking() {
        Intent intent = view.getActivity().getIntent();
        // Example: extras true, subcategory "news" and label "promo" log ("push_notification",
        // "news", "promo_clicked"). When the label extra is missing, the concatenation yields
        // "null_clicked".
        if (intent.getBooleanExtra("is_from_notification_extras_key", false)) {
            AppTrackings.logEvent("push_notification",
                    intent.getStringExtra("tracking_subcategory_id"),
                    intent.getStringExtra("tracking_label_id") + "_clicked");
        }
    }
}
