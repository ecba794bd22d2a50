// Stand-in for the nordenor ad SDK's rewarded ad listener
// (com.nordenor.android.sdk.listeners.ClientRewardedAdListener).
package com.nordenor.android.sdk.listeners;

public interface ClientRewardedAdListener extends ClientAdListener {

    void onRewarded();
}
