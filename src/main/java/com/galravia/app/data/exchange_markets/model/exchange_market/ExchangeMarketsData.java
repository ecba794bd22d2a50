package com.galravia.app.data.exchange_markets.model.exchange_market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Data part of {@link ExchangeMarketResponse}.
 */
public class ExchangeMarketsData {

    /**
     * These fields hold coin-wide values, shared by all markets in the list, and are kept as
     * strings.
     */
    @SerializedName("TotalCoinsMined")
    @Expose
    private String totalCoinsMined;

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

    @SerializedName("Exchanges")
    @Expose
    private List<ExchangeMarket> listOfExchangeMarkets;

    public List<ExchangeMarket> getListOfExchangeMarkets() {
        return listOfExchangeMarkets;
    }

    /**
     * Market names are taken as they are, so the same name can appear more than once.
     *
     * @return list of markets names (also includes a <b>fake</b> market 'Global Aggregate' designated
     * for the average of all markets) with possible repeated names
     */
    public List<String> getListOfExchangeMarketsNames() {
        // The list of markets must not be null here. The result always has one more entry than
        // there are markets: for example, 3 markets give 4 names, with "Global Aggregate" at index
        // 3.
        List<String> listOfMarkets = new ArrayList<>();

        for (ExchangeMarket exchangeMarket : listOfExchangeMarkets) {
            listOfMarkets.add(exchangeMarket.getMarketName());
        }
        listOfMarkets.add("Global Aggregate");

        return listOfMarkets;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getProofType() {
        return proofType;
    }

    public String getBlockNumber() {
        return blockNumber;
    }

    public String getNetHashesPerSecond() {
        return netHashesPerSecond;
    }

    public String getTotalCoinsMined() {
        return totalCoinsMined;
    }

    public String getBlockReward() {
        return blockReward;
    }

    /**
     * Only to be used when we remove some Markets
     *
     * @param listOfExchangeMarkets markets
     */
    public void setListOfExchangeMarkets(List<ExchangeMarket> listOfExchangeMarkets) {
        // This replaces the reference, so earlier callers of getListOfExchangeMarkets still hold
        // the old list.
        this.listOfExchangeMarkets = listOfExchangeMarkets;
    }
}
