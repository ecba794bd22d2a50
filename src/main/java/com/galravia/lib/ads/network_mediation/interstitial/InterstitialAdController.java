/*
 * Wraps one network-specific interstitial helper, chosen once at construction from the mediation
 * network, and forwards load, pause, resume and destroy to it.
 */
package com.galravia.lib.ads.network_mediation.interstitial;

import android.content.Context;

import com.galravia.lib.ads.enums.MediationNetwork;

public class InterstitialAdController {

    private InterstitialAd interstitialAd;

    public InterstitialAdController(Context context, MediationNetwork mediationNetwork, String adUnitId) {
        switch(mediationNetwork) {
            case ADMOB:
                interstitialAd = new AdMobInterstitialAdHelper(context, adUnitId);
                break;
            case EPOM:
                interstitialAd = new EpomInterstitialAdHelper(context, adUnitId);
                break;
            // DEFAULT and any other network not listed above fall back to the AdMob helper.
            default:
                interstitialAd = new AdMobInterstitialAdHelper(context, adUnitId);
        }
    }

    public void load() {
        if (interstitialAd != null) {
            interstitialAd.load();
        }
    }


    public void pause() {
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
    }

    public void resume() {
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Cleared after destroy, so later load, pause, resume and destroy calls do nothing.
            interstitialAd = null;
        }
    }

    public MediationNetwork getMediationNetWork() {
        return interstitialAd.getMediationNetworkType();
    }
}
