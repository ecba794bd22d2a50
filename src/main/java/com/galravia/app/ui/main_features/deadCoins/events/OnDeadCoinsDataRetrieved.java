/*
 * Event carrying one full DeadCoinsResponse, from which every category fragment takes its own
 * list.
 */
package com.galravia.app.ui.main_features.deadCoins.events;

import com.galravia.app.data.dead_coins.models.DeadCoinsResponse;

public class OnDeadCoinsDataRetrieved {
    private final DeadCoinsResponse response;

    public OnDeadCoinsDataRetrieved(DeadCoinsResponse response) {
        this.response = response;
    }

    public DeadCoinsResponse getResponse() {
        return response;
    }
}
