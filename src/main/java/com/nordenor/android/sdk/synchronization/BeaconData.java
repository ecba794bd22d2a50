package com.nordenor.android.sdk.synchronization;

import java.io.Serializable;

/**
 * The beacon urls of one ad, by the event they report. Passed to {@link AdClientSynchronizerCopy}
 * as the "syncData" extra, which picks the list that matches the synchronization type.
 */
public class BeaconData implements Serializable {

    private final String[] impressionBeacons;
    private final String[] noImpressionBeacons;
    private final String[] clickBeacons;
    private final String[] adOpportunityBeacons;

    public BeaconData(String[] impressionBeacons, String[] noImpressionBeacons,
                      String[] clickBeacons, String[] adOpportunityBeacons) {
        this.impressionBeacons = impressionBeacons;
        this.noImpressionBeacons = noImpressionBeacons;
        this.clickBeacons = clickBeacons;
        this.adOpportunityBeacons = adOpportunityBeacons;
    }

    public String[] getImpressionBeacons() {
        return impressionBeacons;
    }

    public String[] getNoImpressionBeacons() {
        return noImpressionBeacons;
    }

    public String[] getClickBeacons() {
        return clickBeacons;
    }

    public String[] getAdOpportunityBeacons() {
        return adOpportunityBeacons;
    }
}
