package com.belredor.coinmarketcap.mining.contracts.events;

import com.belredor.coinmarketcap.mining.contracts.models.MiningContractsResponse;

/**
 * Simple Event that indicates we were able to receive mining contracts response.
 */

public class OnMiningContractResponseSuccessEvent {

    /**
     * Holds the response passed to onContractsResponseLoaded, so the main-thread subscriber can
     * hand it to the adapter.
     */
    private final MiningContractsResponse miningContractsResponse;

    public OnMiningContractResponseSuccessEvent(MiningContractsResponse miningContractsResponse) {
        this.miningContractsResponse = miningContractsResponse;
    }

    public MiningContractsResponse getMiningContractsResponse() {
        return miningContractsResponse;
    }
}
