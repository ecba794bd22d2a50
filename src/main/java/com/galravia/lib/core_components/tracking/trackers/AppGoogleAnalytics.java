package com.galravia.lib.core_components.tracking.trackers;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galravia.app.R;

import java.util.HashMap;

/**
 * Caches one Tracker per TrackerName. Only APP_TRACKER is ever created, by the constructor.
 */
public class AppGoogleAnalytics implements AppTracking {

    private static final String PROPERTY_ID = "UA-00000000-0";

    private final HashMap<TrackerName, Tracker> trackers;
    private final Tracker tracker;


    /**
     * trackers must exist before getTracker runs, because getTracker reads and fills it.
     */
    public AppGoogleAnalytics(Context context, boolean isConsentAccepted) {
        this.trackers = new HashMap<>();
        this.tracker = getTracker(context, isConsentAccepted, TrackerName.APP_TRACKER);
    }


    @Override
    public void logEvent(String event, String value) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(event).setAction(value).build());
    }

    @Override
    public void logEvent(String event, String value, String source) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(event).setAction(value).setLabel(source).build());
    }

    @Override
    public void logScreenState(Activity activity, String name, String value) {
        tracker.setScreenName(name);

        tracker.setPage(name);
        // The screen name set above stays on the tracker, so later event hits from it carry that
        // name too.
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }


    // Method helpers
    private void enableDataCollection(GoogleAnalytics analytics, boolean isEnabled) {
        // Without consent, dry run keeps hits from being sent while every call still works
        // locally.
        analytics.setDryRun(!isEnabled);
    }

    /**
     * Returns the cached tracker for trackerId. The dry-run flag and advertising ID setting are
     * applied only when that id is first created.
     */
    synchronized private Tracker getTracker(Context context, boolean isConsentAccepted, TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            enableDataCollection(analytics, isConsentAccepted);

            Tracker tracker;

            // Here is where i create one of the for trackers your application is going to use , concretely the trackerId
            // is going to one of the enum values , so we can create each of this trackers
            if (trackerId == TrackerName.APP_TRACKER) {
                // APP_TRACKER uses the property id in code. The other branches load their config
                // from XML resources.
                tracker = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                // Covers ECOMMERCE_TRACKER and any enum value added later.
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }

            // Advertising ID collection is enabled whatever the consent flag says.
            tracker.enableAdvertisingIdCollection(true);
            trackers.put(trackerId, tracker);
        }

        return trackers.get(trackerId);
    }



    // Used for creating the desired tracker
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: global_tracker.xml
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce websites, eg ecommerce_tracker.xml
    }

}
