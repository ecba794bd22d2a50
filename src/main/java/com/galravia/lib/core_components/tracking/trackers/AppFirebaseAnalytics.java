/*
 * Sends events and screen views to Firebase Analytics through the AppTracking interface, packing
 * event values into a Bundle. The constructor takes the shared FirebaseAnalytics instance and
 * switches its collection on or off from the consent flag, so nothing logged without consent is
 * collected.
 */
package com.galravia.lib.core_components.tracking.trackers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppFirebaseAnalytics implements AppTracking {

    private final FirebaseAnalytics firebaseAnalytics;

    public AppFirebaseAnalytics(Context context, boolean isConsentAccepted) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        enableDataCollection(isConsentAccepted);
    }


    @Override
    public void logScreenState(Activity activity, String name, String value) {
        // The third argument overrides the screen class name; it is null when the call comes
        // through AppTrackings.
        firebaseAnalytics.setCurrentScreen(activity, name, value);
    }

    @Override
    public void logEvent(String event, String value) {
        // Two-argument events use the same bundle layout, with a null source.
        logFirebase(event, value, null);
    }

    @Override
    public void logEvent(String event, String value, String source) {
        logFirebase(event, value, source);
    }

    public void logEvent(String event, Boolean value) {
        logFirebase(event, value.booleanValue());
    }

    private void enableDataCollection(boolean isEnabled) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled);
    }


    // Method helpers
    private void logFirebase(String event, String value, String source) {
        // The value goes under both ITEM_NAME and ITEM_ID, and the source under VALUE and a custom
        // key, so one call fills four parameters; a null source leaves those two entries null.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
        bundle.putString(FirebaseAnalytics.Param.VALUE, source);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value);
        bundle.putString("cma_item_id", source);
        firebaseAnalytics.logEvent(event, bundle);
    }

    private void logFirebase(String event, boolean value) {
        Bundle bundle = new Bundle();
        // Stores the flag under ITEM_NAME as a boolean, not as a string.
        bundle.putBoolean(FirebaseAnalytics.Param.ITEM_NAME, value);
        firebaseAnalytics.logEvent(event, bundle);
    }

}
