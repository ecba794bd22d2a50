// Stand-in for Play services Analytics (com.google.android.gms.analytics.Tracker): keeps every
// hit it is sent, with the screen and page set at that time, in memory. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        if (trackingId != null) {
            fields.put("&tid", trackingId);
        }
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        fields.put("advertisingIdCollection", String.valueOf(enabled));
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void setPage(String page) {
        fields.put("&dp", page);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(fields);
        kept.putAll(hit);
        if (analytics.isDryRun()) {
            kept.put("dryRun", "true");
        }
        sentHits.add(Collections.unmodifiableMap(kept));
        Log.d(TAG, "hit " + kept);
    }

    /**
     * The hits sent so far, oldest first, each with the tracker's fields at that time.
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
