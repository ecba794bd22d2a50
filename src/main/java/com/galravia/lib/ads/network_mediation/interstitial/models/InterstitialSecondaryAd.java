/*
 * Gson model holding a mediation network id string, which each getMediationNetwork call turns into
 * the enum through MediationNetwork.getMediationById.
 */
package com.galravia.lib.ads.network_mediation.interstitial.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.ads.enums.MediationNetwork;

public final class InterstitialSecondaryAd {
    @SerializedName("mediation_network")
    @Expose
    private String mediationNetwork;

    public MediationNetwork getMediationNetwork() {
        return MediationNetwork.getMediationById(mediationNetwork);
    }
}
