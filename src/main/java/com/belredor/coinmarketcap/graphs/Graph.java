/*
 * Gson-parsed history for one chart, held as lists of time and value pairs per series, plus the
 * Retrofit call that fetches it. The getters turn a series into chart Entry lists and convert USD
 * values with an exchange rate looked up by currency code. hasEmptyData decides whether a cached
 * Graph can be drawn or must be fetched again.
 */
package com.belredor.coinmarketcap.graphs;

import android.support.annotation.NonNull;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class Graph {

    /**
     * Each inner list is a pair: index 0 is the time stamp used as x, and index 1 is the value.
     */
    @Expose
    @SerializedName("market_cap_by_available_supply")
    private List<List<Float>> mMarketCapByAvailableSupply = new ArrayList<List<Float>>();

    @Expose
    @SerializedName("price_btc")
    private List<List<Float>> mPriceBtc = new ArrayList<List<Float>>();

    @Expose
    @SerializedName("price_usd")
    private List<List<Float>> mPriceUsd = new ArrayList<List<Float>>();

    @Expose
    @SerializedName("volume_usd")
    private List<List<Float>> mVolumeUsd = new ArrayList<List<Float>>();

    /**
     * transient keeps the request handle out of Gson; a non-null value marks a request already in
     * flight for this graph.
     */
    private transient Call<Graph> mCall;

    public Graph() {
    }

    /**
     * Placeholder series with one point per market-cap time stamp, all at y = 1; for example,
     * three pairs give three points at height 1.
     */
    private ArrayList<Entry> buildDummyEntries() {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < mMarketCapByAvailableSupply.size(); i++) {
            Float time = mMarketCapByAvailableSupply.get(i).get(0);
            values.add(new Entry(time, 1));
        }

        return values;
    }

    @NonNull
    private ArrayList<Entry> getHistoricBtcPrice() {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < mPriceBtc.size(); i++) {
            float time = mPriceBtc.get(i).get(0);
            float value = mPriceBtc.get(i).get(1);
            values.add(new Entry(time, value));
        }

        return values;
    }

    @NonNull
    private ArrayList<Entry> getHistoricUsdPrice(float rate) {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < mPriceUsd.size(); i++) {
            float time = mPriceUsd.get(i).get(0);
            float value = mPriceUsd.get(i).get(1) * rate;

            values.add(i, new Entry(time, value));
        }

        return values;
    }

    /**
     * USD needs no conversion, so the rate is 1; any other currency takes its rate from the map by
     * its code.
     */
    private double getRate(CurrencyState currencyState, Map<String, Double> rates) {
        double exchangeRate;

        if (currencyState == CurrencyState.USD) {
            exchangeRate = 1;
        } else {
            exchangeRate = rates.get(currencyState.getCode());
        }
        return exchangeRate;
    }

    ArrayList<Entry> getMarketCapEntries(CurrencyState currencyState, Map<String, Double> rates) {

        double exchangeRate = getRate(currencyState, rates);

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < mMarketCapByAvailableSupply.size(); i++) {
            float time = mMarketCapByAvailableSupply.get(i).get(0);
            float value = mMarketCapByAvailableSupply.get(i).get(1) * (float)exchangeRate;

            values.add(i, new Entry(time, value));
        }

        return values;
    }

    ArrayList<Entry> getPriceEntries(String coinId, CurrencyState currencyState, Map<String, Double> rates) {
        // Coins that CoinsUtil lists for this currency get the flat placeholder series instead of
        // a price history.
        if(CoinsUtil.isCoinInCurrencyStateList(coinId, currencyState)) {
             return getDummyPrices();
        }

        // BTC prices come straight from price_btc; every other currency scales price_usd, so a USD
        // price of 2.0 at rate 0.9 becomes 1.8.
        switch (currencyState){
            case BTC:
                return getHistoricBtcPrice();
            default:
                return getHistoricUsdPrice((float) getRate(currencyState, rates));
        }
    }

    public ArrayList<Entry> getMarketCapEntries() {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < mMarketCapByAvailableSupply.size(); i++) {
            Float time = mMarketCapByAvailableSupply.get(i).get(0);
            Float value = mMarketCapByAvailableSupply.get(i).get(1);

            values.add(i, new Entry(time, value));
        }

        return values;
    }

    public ArrayList<Entry> getVolumeUsd() {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < mVolumeUsd.size(); i++) {
            Float time = mVolumeUsd.get(i).get(0);
            Float value = mVolumeUsd.get(i).get(1);

            values.add(new Entry(time, value));
        }

        return values;
    }

    /**
     * With USD the rate is fixed at 1, so the map is never read. A new Graph has empty lists, so
     * this returns true until real data is parsed.
     */
    public boolean hasEmptyData(Map<String, Double> rates) {
        ArrayList<Entry> data = getPriceEntries(null, CurrencyState.USD, rates);
        return data.isEmpty();
    }

    public Call<Graph> getCall() {
        return mCall;
    }

    public void setCall(Call<Graph> mCall) {
        this.mCall = mCall;
    }

    public ArrayList<Entry> getDummyPrices() {
        return buildDummyEntries();
    }
}
