/*
 * Fans each tracking call out to two trackers, Firebase first and then Google Analytics, both
 * built once with the same consent flag. AppTrackings owns the single instance and forwards to it,
 * so callers never touch the trackers directly.
 */
package com.galravia.lib.core_components.tracking;

import android.app.Activity;
import android.content.Context;

import com.galravia.lib.core_components.tracking.trackers.AppFirebaseAnalytics;
import com.galravia.lib.core_components.tracking.trackers.AppGoogleAnalytics;
import com.galravia.lib.core_components.tracking.trackers.AppTracking;

/**
 * Used for allowing us to use 1 or more tracking
 * methods at the same time
 */
final class AppTrackingController {

    private final AppTracking appFirebaseAnalytics;
    private final AppTracking appGoogleAnalytics;


    /**
     * Consent is applied only here, at construction; applying a changed choice means building a
     * new controller.
     */
    AppTrackingController(Context context, boolean isConsentAccepted) {
        appFirebaseAnalytics = new AppFirebaseAnalytics(context, isConsentAccepted);
        appGoogleAnalytics = new AppGoogleAnalytics(context, isConsentAccepted);
    }


    public void logScreenState(Activity activity, String name, String value) {
        appFirebaseAnalytics.logScreenState(activity, name, value);
        // The Google Analytics tracker reads only the screen name, so the activity and the extra
        // value are dropped for it.
        appGoogleAnalytics.logScreenState(null /* activity not needed */, name, null);
    }

    public void logEvent(String event, String value) {
        appFirebaseAnalytics.logEvent(event, value);
        appGoogleAnalytics.logEvent(event, value);
    }

    public void logEvent(String event, Boolean value) {
        // Booleans are sent as the strings "true" or "false"; a null Boolean throws
        // NullPointerException before either tracker is called.
        appFirebaseAnalytics.logEvent(event, value.toString());
        appGoogleAnalytics.logEvent(event, value.toString());
    }

    public void logEvent(String event, String value, String source) {
        appFirebaseAnalytics.logEvent(event, value, source);
        appGoogleAnalytics.logEvent(event, value, source);
    }

}
