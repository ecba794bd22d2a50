/*
 * Signals that the exchange-market sorting state changed; it carries no data.
 */
package com.belredor.coinmarketcap.exchangeMarket.events.exchange_market;

public class OnExchangeMarketSortingStateChangedEvent
{
}
