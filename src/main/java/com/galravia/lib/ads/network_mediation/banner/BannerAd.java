/*
 * Banner contract: load by ad unit id, recheck visibility, report loaded state.
 */
package com.galravia.lib.ads.network_mediation.banner;

import com.galravia.lib.ads.network_mediation.Ad;

public interface BannerAd extends Ad {
    void loadAd(String adUnitId);

    void handleAfterQueryListener();

    boolean isAdLoaded();
}
