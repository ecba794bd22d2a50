// Stand-in for the nordenor ad SDK's ad listener (com.nordenor.android.sdk.listeners.ClientAdListener).
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.view.AbstractAdClientView;

public interface ClientAdListener {

    void onReceivedAd(AbstractAdClientView adClientView);

    void onFailedToReceiveAd(AbstractAdClientView adClientView);

    void onClickedAd(AbstractAdClientView adClientView);

    void onLoadingAd(AbstractAdClientView adClientView, String url);

    void onClosedAd(AbstractAdClientView adClientView);
}
