/*
 * Declares the calls each analytics back end implements, so AppTrackingController can drive them
 * all the same way.
 */
package com.galravia.lib.core_components.tracking.trackers;

import android.app.Activity;

public interface AppTracking {

    void logEvent(String event, String value);

    void logEvent(String event, String value, String source);

    void logScreenState(Activity activity, String name, String value);

}
