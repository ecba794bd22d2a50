// Stand-in for the nordenor ad SDK's banner (com.nordenor.android.sdk.nativeads.view.SmartBannerAdView):
// see AbstractAdClientView; a load always fails here, so the banner stays empty.
package com.nordenor.android.sdk.nativeads.view;

import android.content.Context;

import com.nordenor.android.sdk.view.AbstractAdClientView;

public class SmartBannerAdView extends AbstractAdClientView {

    private AdSize adSize = AdSize.BANNER_320x50;

    public SmartBannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void load(Context context) {
        requestAd();
    }

    public void resume(Context context) {
        resumeView();
    }
}
