/*
 * Gson model of one top pair, mapping fromSymbol, toSymbol and exchange. Only the two symbols have
 * getters, exposed as cryptocurrencyPair and currencyPair.
 */
package com.belredor.coinmarketcap.exchangeMarket.model.top_pairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopPair
{
	@SerializedName("fromSymbol")
	@Expose
	private String cryptocurrencyPair;
	@SerializedName("toSymbol")
	@Expose
	private String currencyPair;
	@SerializedName("exchange")
	@Expose
	private String exchange;

	public String getCryptocurrencyPair()
	{
		return cryptocurrencyPair;
	}

	public String getCurrencyPair()
	{
		return currencyPair;
	}
}
