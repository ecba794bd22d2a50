// Stand-in for the nordenor ad SDK's beacon kinds (com.nordenor.android.sdk.type.SynchronizationType).
package com.nordenor.android.sdk.type;

public enum SynchronizationType {
    IMPRESSION_BEACONS_SYNCHRONIZATION,
    NO_IMPRESSION_BEACONS_SYNCHRONIZATION,
    CLICK_BEACONS_SYNCHRONIZATION,
    AD_OPPORTUNITY_BEACONS_SYNCHRONIZATION
}
