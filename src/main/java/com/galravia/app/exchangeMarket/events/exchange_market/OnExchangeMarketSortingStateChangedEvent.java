package com.galravia.app.exchangeMarket.events.exchange_market;

/**
 * Event used when the sorting state of the exchange market changes.
 */

public class OnExchangeMarketSortingStateChangedEvent {
}
