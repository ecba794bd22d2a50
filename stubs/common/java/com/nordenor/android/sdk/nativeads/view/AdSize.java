// Stand-in for the nordenor ad SDK's banner sizes (com.nordenor.android.sdk.nativeads.view.AdSize).
package com.nordenor.android.sdk.nativeads.view;

public enum AdSize {
    BANNER_320x50
}
