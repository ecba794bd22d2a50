/*
 * Wraps the nested exchange-to-pairs map and gives it a size that tolerates null. The no-argument
 * constructor leaves the map null, so getMarketPairsMap can return null while size reports 0.
 */
package com.belredor.coinmarketcap.exchangesList.model;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public class MarketPairsResponse {

	private LinkedTreeMap<String, LinkedTreeMap<String, List<String>>> marketPairsMap;

	public MarketPairsResponse() {
	}

	public MarketPairsResponse(LinkedTreeMap<String, LinkedTreeMap<String, List<String>>> marketPairsMap) {
		this.marketPairsMap = marketPairsMap;
	}

	public LinkedTreeMap<String, LinkedTreeMap<String, List<String>>> getMarketPairsMap() {
		return marketPairsMap;
	}

	public int size() {
		return marketPairsMap == null ? 0 : marketPairsMap.size();
	}
}
