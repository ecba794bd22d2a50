package com.belredor.coinmarketcap.mining.contracts.events;

/**
 * Simple Event that indicates we were unable to successfully receive mining contracts response
 */

public class OnMiningContractResponseFailureEvent {
}
