/*
 * Exposes static logging entry points backed by one shared AppTrackingController held in a static
 * field. init must run first: it builds the controller, and calling it again replaces the
 * controller with fresh trackers. Three of the four log methods check readiness first and throw
 * IllegalStateException if init has not run.
 */
package com.galravia.lib.core_components.tracking;

import android.app.Activity;
import android.content.Context;

/**
 * Always use {@link #init(Context, boolean)} before using any other methods in here
 */
public final class AppTrackings {

    /**
     * Null until init is called; read only through getInstance.
     */
    private static AppTrackingController trackingController;


    private AppTrackings() {
    }


    /**
     * The consent flag is fixed for the trackers created here; call init again to apply a changed
     * choice.
     */
    public static void init(Context context, boolean isConsentAccepted) {
        trackingController = new AppTrackingController(context, isConsentAccepted);
    }

    public static void logScreenState(Activity activity, String name) {
        verifyIsReadyOrThrowException();
        // No extra screen value is passed, so Firebase receives null for it.
        getInstance().logScreenState(activity, name, null);
    }

    public static void logEvent(String event, String value, String source) {
        getInstance().logEvent(event, value, source);
    }

    public static void logEvent(String event, String value) {
        verifyIsReadyOrThrowException();
        getInstance().logEvent(event, value);
    }

    public static void logEvent(String event, Boolean value) {
        verifyIsReadyOrThrowException();
        getInstance().logEvent(event, value);
    }


    // Method helpers
    private static void verifyIsReadyOrThrowException() {
        if (getInstance() == null) {
            throw new IllegalStateException("Class " + AppTrackings.class.getSimpleName()
                    + " has not been initialised, make sure you have called " + AppTrackings.class.getSimpleName() + ".init() first");
        }
    }

    private static AppTrackingController getInstance() {
        return trackingController;
    }

}
