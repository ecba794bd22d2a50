/*
 * Gson model for a coin's historical series, each a list of [time, value] float pairs, turned into
 * MPAndroidChart Entry or BarEntry lists. Market cap, volume and USD price are stored in USD and
 * multiplied by a rate from the supplied map, with USD itself using 1; BTC prices are returned as
 * stored. Setters let other code fill the series directly, and two transient Retrofit calls can be
 * kept on the object next to the data.
 */
package com.galravia.app.data.graphs;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.global_data.model.new_models.GlobalDataResponse;
import com.galravia.app.data.graphs.new_models.cmc_graph_models.WebApiGraphsResponse;
import com.galravia.app.ui.common.currency.CurrencyState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 Stores graph data for one currency.
 */

//params [time, value]
public class Graph {

  /**
   * transient keeps both calls out of Gson serialisation and deserialisation.
   */
  private transient Call<WebApiGraphsResponse> mCall;

  private transient Call<GlobalDataResponse> globalCall;

  /**
   * Each list starts empty, so a key absent from the JSON yields empty chart lists rather than
   * null.
   */
  @SerializedName("market_cap_by_available_supply")
  @Expose
  private List<List<Float>> mMarketCapByAvailableSupply = new ArrayList<>();

  @SerializedName("price_btc")
  @Expose
  private List<List<Float>> mPriceBtc = new ArrayList<>();

  @SerializedName("price_usd")
  @Expose
  private List<List<Float>> mPriceUsd = new ArrayList<>();

  @SerializedName("volume_usd")
  @Expose
  private List<List<Float>> mVolumeUsd = new ArrayList<>();

  public ArrayList<Entry> getMarketCapEntries() {
    ArrayList<Entry> entries = new ArrayList<>();

    for (int i = 0; i < mMarketCapByAvailableSupply.size(); i++) {
      List<Float> element = mMarketCapByAvailableSupply.get(i);
      // Index 0 is the timestamp and index 1 the value; a pair with fewer than two items throws
      // IndexOutOfBoundsException.
      float time = element.get(0);
      float marketCapByAvailableSupply = element.get(1);
      Entry entry = new Entry(time, marketCapByAvailableSupply);
      // Since i equals the current size, add(i, entry) appends.
      entries.add(i, entry);
    }

    return entries;
  }

  /**
   * Converts each USD market cap by the selected currency's rate; with a rate of 0.9, a point [t,
   * 1000] becomes Entry(t, 900).
   */
  public List<Entry> getMarketCapEntries(CurrencyState selectedCurrency, Map<String, Double> rates) {
    /*
    values in mMarketCapByAvailableSupply are represented in USD
     */
    double rate = getRate(selectedCurrency, rates);
    List<Entry> prices = new ArrayList<>();

    for (int i = 0; i < mMarketCapByAvailableSupply.size(); i++) {
      List<Float> element = mMarketCapByAvailableSupply.get(i);
      float time = element.get(0);
      float marketCapByAvailableSupply = element.get(1);
      // The double rate is narrowed to float before multiplying, so the result has only float
      // precision.
      float convertedMarketCapByAvailableSupply = marketCapByAvailableSupply * (float) rate;
      Entry entry = new Entry(time, convertedMarketCapByAvailableSupply);
      prices.add(i, entry);
    }

    return prices;
  }


  /**
   * Unlike the overload below, values stay in USD and come back as BarEntry objects for bar
   * charts.
   */
  public ArrayList<BarEntry> getVolumeEntries() {
    ArrayList<BarEntry> entries = new ArrayList<>();

    for (int i = 0; i < mVolumeUsd.size(); i++) {
      List<Float> element = mVolumeUsd.get(i);
      float time = element.get(0);
      float volumeInUsd = element.get(1);
      entries.add(new BarEntry(time, volumeInUsd));
    }

    return entries;
  }

  public List<Entry> getVolumeEntries(CurrencyState selectedCurrency, Map<String, Double> rates) {
    /*
    mVolumeUsd is represented in USD by default
     */
    double rate = getRate(selectedCurrency, rates);
    List<Entry> entries = new ArrayList<>();

    for (int i = 0; i < mVolumeUsd.size(); i++) {
      List<Float> element = mVolumeUsd.get(i);
      float time = element.get(0);
      float volumeInUsd = element.get(1);
      float convertedVolumeUSD = volumeInUsd * (float) rate;
      Entry entry = new Entry(time, convertedVolumeUSD);
      entries.add(entry);
    }

    return entries;
  }

  /**
   * Picks the series: the flat dummy line when CoinsUtil reports the symbol in the currency list,
   * the raw BTC prices for BTC, and otherwise the USD prices scaled by the currency's rate.
   */
  public ArrayList<Entry> getHistoricPriceValues(String symbol, CurrencyState currencyState, Map<String, Double> rates) {
    /*
     * Dummy values when the coin is itself in the currency state list
     */
    if(CoinsUtil.isCoinInCurrencyStateList(symbol, currencyState)){
      return getDummyPrices();
    }

    switch (currencyState) {
      case BTC:
        return getHistoricBtcPrice();
      default:
        // For USD, getRate returns 1 without reading rates.
        float rate = (float) getRate(currencyState, rates);
        return getHistoricUsdPrice(rate);
    }
  }

  @NonNull
  private ArrayList<Entry> getHistoricUsdPrice(float rate) {
    ArrayList<Entry> historicPriceValues = new ArrayList<>();

    for (int i = 0; i < mPriceUsd.size(); i++) {
      List<Float> element = mPriceUsd.get(i);
      float time = element.get(0);
      float priceUsd = element.get(1);
      float convertedPriceUsd = priceUsd * rate;
      Entry entry = new Entry(time, convertedPriceUsd);
      historicPriceValues.add(i, entry);
    }
    return historicPriceValues;
  }

  @NonNull
  private ArrayList<Entry> getHistoricBtcPrice() {
    ArrayList<Entry> historicPriceValues = new ArrayList<>();

    for (int i = 0; i < mPriceBtc.size(); i++) {
      List<Float> element = mPriceBtc.get(i);
      float time = element.get(0);
      float priceBtc = element.get(1);
      Entry entry = new Entry(time, priceBtc);
      historicPriceValues.add(entry);
    }
    return historicPriceValues;
  }

  /**
   * Returns 1 for USD; any other currency is looked up by its code, and a code missing from rates
   * makes the Double unboxing throw NullPointerException.
   */
  private double getRate(CurrencyState selectedCurrency, Map<String, Double> rates) {
    //returns 1 because the values in mMarketCapByAvailableSupply are represented in USD
    if (selectedCurrency == CurrencyState.USD) {
      return 1.0f;
    }
    String currencyCode = selectedCurrency.getCode();
    return rates.get(currencyCode);
  }

  /**
   * Returns a flat placeholder series with one entry per market cap timestamp.
   *
   * @return dummy entries with the value 1
   */
  public ArrayList<Entry> getDummyPrices() {
    return buildDummyEntries();
  }

  /**
   * Reuses the market cap timestamps with a constant 1, so the flat series has exactly as many
   * points as mMarketCapByAvailableSupply.
   */
  private ArrayList<Entry> buildDummyEntries() {
    ArrayList<Entry> entries = new ArrayList<>();

    for (int i = 0; i < mMarketCapByAvailableSupply.size(); i++) {
      List<Float> element = mMarketCapByAvailableSupply.get(i);
      float time = element.get(0);
      entries.add(new Entry(time, 1.0F));
    }

    return entries;
  }

  /**
   * @return true if there are no USD price values
   */
  public boolean hasEmptyData(Map<String, Double> rates) {
    // Passes a null symbol and USD, so unless CoinsUtil reports that symbol in the list, the
    // result mirrors mPriceUsd at rate 1 and rates is never read.
    ArrayList<Entry> entries = getHistoricPriceValues(null, CurrencyState.USD,rates);
    return entries.isEmpty();
  }

  /**
   * The calls are only stored and returned here; nothing in this class executes or cancels them.
   */
  public Call<WebApiGraphsResponse> getCall() {
    return mCall;
  }

  public Call<GlobalDataResponse> getGlobalCall() { return globalCall; }

  public void setGlobalCall(Call<GlobalDataResponse> globalCall) { this.globalCall = globalCall; }

  public void setCall(Call<WebApiGraphsResponse> call) {
    mCall = call;
  }

  /**
   * Setters store the given list itself, replacing the series without copying.
   */
  public void setPriceBTC(List<List<Float>> priceBTC) {
    mPriceBtc = priceBTC;
  }

  public void setPriceUSD(List<List<Float>> priceUSD) {
    mPriceUsd = priceUSD;
  }

  public void setVol24h(List<List<Float>> vol24h) {
    mVolumeUsd = vol24h;
  }

  public void setMarketCap(List<List<Float>> marketCap) {
    mMarketCapByAvailableSupply = marketCap;
  }


}
