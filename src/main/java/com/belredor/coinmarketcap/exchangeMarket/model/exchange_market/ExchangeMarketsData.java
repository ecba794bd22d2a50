/*
 * Gson model of the "Data" block: coin details kept as strings, plus the list of exchange markets
 * parsed from "Exchanges". The market list can be replaced after parsing. ExchangeMarketsRequests
 * does this to drop filtered markets before its callback sees them.
 */
package com.belredor.coinmarketcap.exchangeMarket.model.exchange_market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExchangeMarketsData
{
	@SerializedName("Algorithm")
	@Expose
	private String algorithm;
	@SerializedName("ProofType")
	@Expose
	private String proofType;
	@SerializedName("NetHashesPerSecond")
	@Expose
	private String netHashesPerSecond;
	@SerializedName("BlockNumber")
	@Expose
	private String blockNumber;
	@SerializedName("BlockReward")
	@Expose
	private String blockReward;
	@SerializedName("TotalCoinsMined")
	@Expose
	private String totalCoinsMined;
	@SerializedName("Exchanges")
	@Expose
	private List<ExchangeMarket> listOfExchangeMarkets;

	public String getAlgorithm()
	{
		return algorithm;
	}

	public String getBlockNumber()
	{
		return blockNumber;
	}

	public String getBlockReward()
	{
		return blockReward;
	}

	public List<ExchangeMarket> getListOfExchangeMarkets()
	{
		return listOfExchangeMarkets;
	}

	/**
	 * Builds a new list of market names in the same order as listOfExchangeMarkets and appends
	 * "Global Aggregate" as the last entry. So two markets give three names, and an empty list
	 * still gives one. The market list must be non-null here.
	 */
	public List<String> getListOfExchangeMarketsNames()
	{
		List<String> exchangeMarketNames = new ArrayList<>();
		for (ExchangeMarket exchangeMarket : listOfExchangeMarkets)
		{
			exchangeMarketNames.add(exchangeMarket.getMarketName());
		}
		exchangeMarketNames.add("Global Aggregate");
		return exchangeMarketNames;
	}

	public String getNetHashesPerSecond()
	{
		return netHashesPerSecond;
	}

	public String getProofType()
	{
		return proofType;
	}

	public String getTotalCoinsMined()
	{
		return totalCoinsMined;
	}

	public void setListOfExchangeMarkets(List<ExchangeMarket> listOfExchangeMarkets)
	{
		this.listOfExchangeMarkets = listOfExchangeMarkets;
	}
}
