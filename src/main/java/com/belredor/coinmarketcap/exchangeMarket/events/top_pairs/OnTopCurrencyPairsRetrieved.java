/*
 * Carries the list of top currency pairs. Each getAllCurrencyPairs call returns a fresh ArrayList
 * copy, so callers can modify it without touching the stored list.
 */
package com.belredor.coinmarketcap.exchangeMarket.events.top_pairs;

import java.util.ArrayList;
import java.util.List;

public class OnTopCurrencyPairsRetrieved
{
	private List<String> topCurrencyPairs;

	public OnTopCurrencyPairsRetrieved(List<String> topCurrencyPairs)
	{
		this.topCurrencyPairs = topCurrencyPairs;
	}

	public ArrayList<String> getAllCurrencyPairs()
	{
		return new ArrayList<>(topCurrencyPairs);
	}
}
