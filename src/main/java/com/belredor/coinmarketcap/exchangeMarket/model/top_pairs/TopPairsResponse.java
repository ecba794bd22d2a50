/*
 * Gson wrapper for the top-pairs "Data" array. getAllCurrencyPairs collects the toSymbol of each
 * pair into a new list in order, keeping duplicates.
 */
package com.belredor.coinmarketcap.exchangeMarket.model.top_pairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopPairsResponse
{
	@SerializedName("Data")
	@Expose
	private List<TopPair> topPairs;

	public List<String> getAllCurrencyPairs()
	{
		List<String> currencyPairs = new ArrayList<>();
		for (TopPair topPair : topPairs)
		{
			currencyPairs.add(topPair.getCurrencyPair());
		}

		return currencyPairs;
	}

	public List<TopPair> getTopPairs()
	{
		return topPairs;
	}
}
