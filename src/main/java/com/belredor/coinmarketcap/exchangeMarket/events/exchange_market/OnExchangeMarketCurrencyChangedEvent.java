/*
 * Carries the pair currency code that the exchange-market currency changed to; it is set in the
 * constructor and only read afterwards.
 */
package com.belredor.coinmarketcap.exchangeMarket.events.exchange_market;

public class OnExchangeMarketCurrencyChangedEvent
{
	private String pairCurrencyCode;

	public OnExchangeMarketCurrencyChangedEvent(String pairCurrencyCode)
	{
		this.pairCurrencyCode = pairCurrencyCode;
	}

	public String getPairCurrencyCode()
	{
		return pairCurrencyCode;
	}
}
