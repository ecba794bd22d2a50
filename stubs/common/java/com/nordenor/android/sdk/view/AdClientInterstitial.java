// Stand-in for the nordenor ad SDK's interstitial (com.nordenor.android.sdk.view.AdClientInterstitial):
// see AbstractAdClientView; a load always fails here.
package com.nordenor.android.sdk.view;

import android.content.Context;

public class AdClientInterstitial extends AbstractAdClientView {

    public AdClientInterstitial(Context context) {
        super(context);
    }

    public void load() {
        requestAd();
    }

    public void show() {
        showAd();
    }

    public void resume() {
        resumeView();
    }
}
