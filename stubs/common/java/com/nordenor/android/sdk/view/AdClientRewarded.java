// Stand-in for the nordenor ad SDK's rewarded video (com.nordenor.android.sdk.view.AdClientRewarded):
// see AbstractAdClientView; a load always fails here, so nothing is ever rewarded.
package com.nordenor.android.sdk.view;

import android.content.Context;

public class AdClientRewarded extends AbstractAdClientView {

    public AdClientRewarded(Context context) {
        super(context);
    }

    public void load() {
        requestAd();
    }

    public void stopLoading() {
        cancelRequest();
    }

    public void show() {
        showAd();
    }

    public void resume() {
        resumeView();
    }
}
