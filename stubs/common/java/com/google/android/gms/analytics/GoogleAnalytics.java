// Stand-in for Play services Analytics (com.google.android.gms.analytics.GoogleAnalytics): makes
// Trackers that keep their hits in memory. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.WeakHashMap;

public final class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";
    private static final Map<Context, GoogleAnalytics> INSTANCES = new WeakHashMap<>();

    private final Resources resources;
    private boolean dryRun;

    private GoogleAnalytics(Context context) {
        this.resources = context.getResources();
    }

    /**
     * One instance per application.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext() == null ? context : context.getApplicationContext();
        GoogleAnalytics instance = INSTANCES.get(application);
        if (instance == null) {
            instance = new GoogleAnalytics(application);
            INSTANCES.put(application, instance);
        }
        return instance;
    }

    /**
     * In dry run the trackers mark their hits as not to be sent.
     */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    boolean isDryRun() {
        return dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /**
     * Reads the tracking id from the tracker configuration XML (its "ga_trackingId" string).
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try {
            XmlResourceParser parser = resources.getXml(configResId);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
            parser.close();
        } catch (Exception e) {
            Log.w(TAG, "Cannot read tracker configuration " + configResId, e);
        }
        return new Tracker(this, trackingId);
    }
}
