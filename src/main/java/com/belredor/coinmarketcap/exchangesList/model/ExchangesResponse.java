/*
 * Holds the exchanges-list payload as a map from exchange key to MarketData, and can reorder that
 * map by key. Gson's LinkedTreeMap iterates in insertion order, so sortExchangesAlphabetically
 * rebuilds the map by inserting entries in sorted order.
 */
package com.belredor.coinmarketcap.exchangesList.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExchangesResponse {

	@SerializedName("Data")
	@Expose
	private LinkedTreeMap<String, MarketData> markets = new LinkedTreeMap<>();

	public LinkedTreeMap<String, MarketData> getMarkets() {
		return markets;
	}

	public void setMarkets(LinkedTreeMap<String, MarketData> markets) {
		this.markets = markets;
	}

	@NonNull
	public void sortExchangesAlphabetically() {
		// String.compareTo is case-sensitive, so keys "Kraken", "Binance", "bitFlyer" come out as
		// "Binance", "Kraken", "bitFlyer".
		List<Map.Entry<String, MarketData>> sortedPairs = new ArrayList<>(markets.entrySet());
		Collections.sort(sortedPairs, (first, second) -> first.getKey().compareTo(second.getKey()));

		LinkedTreeMap<String, MarketData> newMap = new LinkedTreeMap<>();
		for (Map.Entry<String, MarketData> market : sortedPairs) {
			newMap.put(market.getKey(), market.getValue());
		}
		markets = newMap;
	}

}
