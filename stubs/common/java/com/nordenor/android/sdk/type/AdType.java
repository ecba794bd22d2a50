// Stand-in for the nordenor ad SDK's ad types (com.nordenor.android.sdk.type.AdType).
package com.nordenor.android.sdk.type;

public enum AdType {
    INTERSTITIAL,
    REWARDED
}
