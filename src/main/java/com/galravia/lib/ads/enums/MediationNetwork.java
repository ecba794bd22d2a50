/*
 * Ad networks, each keyed by the id string used in configs.
 */
package com.galravia.lib.ads.enums;

public enum MediationNetwork {
    ADMOB("admob"),
    EPOM("epom"),
    CUSTOM("custom"),
    DEFAULT(ADMOB.id);

    private String id;

    MediationNetwork(String id) {
        this.id = id;
    }

    /**
     * Matches ids without regard to case. ADMOB is checked before DEFAULT, so "admob" returns
     * ADMOB, and an unknown id returns DEFAULT.
     */
    public static MediationNetwork getMediationById(String id) {
        for (MediationNetwork mediationNetwork : MediationNetwork.values()) {
            if (mediationNetwork.id.equalsIgnoreCase(id)) {
                return mediationNetwork;
            }
        }

        return DEFAULT;
    }
}
