/*
 * Lifecycle calls shared by ad helpers, plus the network serving each.
 */
package com.galravia.lib.ads.network_mediation;

import com.galravia.lib.ads.enums.MediationNetwork;

public interface Ad {

    void pause();

    void resume();

    void destroy();

    MediationNetwork getMediationNetworkType();
}
