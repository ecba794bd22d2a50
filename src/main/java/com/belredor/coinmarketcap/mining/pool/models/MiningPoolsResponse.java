/*
 * Wraps the response body whose "Data" object maps keys to MiningPool entries, kept in insertion
 * order by the LinkedTreeMap.
 */
package com.belredor.coinmarketcap.mining.pool.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class MiningPoolsResponse {

	@Expose
	@SerializedName("Data")
	private LinkedTreeMap<String, MiningPool> pools = new LinkedTreeMap<>();

	public LinkedTreeMap<String, MiningPool> getPools() {
		// If the JSON holds an explicit null for "Data", callers get a fresh empty map rather than
		// null.
		return pools == null ? new LinkedTreeMap<String, MiningPool>() : pools;
	}
}
