/*
 * Holds the Firebase Analytics and Google Analytics clients taken from the AppApplication
 * singleton. It turns a name and a value into one event in each, or records a screen view in both.
 * Both clients are fetched once in the constructor, so AppApplication must be initialised before
 * any instance is created.
 */
package com.belredor.coinmarketcap.general.tracking;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belredor.coinmarketcap.AppApplication;

public class TrackingUtil {

    private final FirebaseAnalytics mFirebaseAnalytics;
    private final Tracker mGoogleAnalyticsTracker;

    public TrackingUtil() {
        mFirebaseAnalytics = AppApplication.getInstance().getFirebaseAnalytics();
        mGoogleAnalyticsTracker = AppApplication.getInstance().getGoogleAnalyticsTracker();
    }

    /**
     * The value is stored under Firebase's item name parameter, and firebaseString becomes the
     * event name.
     */
    public void logFirebase(String firebaseString, String value) {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
        mFirebaseAnalytics.logEvent(firebaseString, bundle);
    }

    public void logFirebase(String firebaseString, boolean value) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(FirebaseAnalytics.Param.ITEM_NAME, value);
        mFirebaseAnalytics.logEvent(firebaseString, bundle);
    }

    /**
     * Only the category and action are set; no label or numeric value is sent.
     */
    public void logGoogleAnalyticsEvent(String category, String action) {
        mGoogleAnalyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    /**
     * Passing null as the class override lets Firebase use the activity's own class name.
     * setScreenName stays on the tracker, so later Google Analytics hits carry this name until it
     * is changed.
     */
    public void logScreenState(Activity activity, String screenName) {
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);

        mGoogleAnalyticsTracker.setScreenName(screenName);
        mGoogleAnalyticsTracker.send(new HitBuilders.AppViewBuilder().build());
    }
}
