/*
 * Interstitial contract: the Ad lifecycle methods plus load, which starts a request.
 */
package com.galravia.lib.ads.network_mediation.interstitial;

import com.galravia.lib.ads.network_mediation.Ad;

public interface InterstitialAd extends Ad {
    void load();
}
