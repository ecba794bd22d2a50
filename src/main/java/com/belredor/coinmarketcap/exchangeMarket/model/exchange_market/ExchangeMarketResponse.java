/*
 * Gson wrapper for the top-level response, whose "Data" object is mapped to ExchangeMarketsData.
 */
package com.belredor.coinmarketcap.exchangeMarket.model.exchange_market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExchangeMarketResponse
{
	@SerializedName("Data")
	@Expose
	private ExchangeMarketsData data;

	public ExchangeMarketsData getData()
	{
		return data;
	}
}
