/*
 * Gson model of one coin's market data, with fields mapped by @SerializedName and almost all
 * numbers kept as the strings received. The currency-aware getters return the stored USD figure
 * when the state is USD. For any other CurrencyState, they multiply the USD figure by the rate
 * found in the supplied map under that state's getCode(). Missing USD figures come back as "N/A".
 * Implements Serializable, and the EXTRA_ constants are key strings for passing a coin or its id
 * between screens.
 */
package com.belredor.coinmarketcap.general.coins;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class Coin implements Serializable {

    public static final String EXTRA_COIN_ID = "coin_extra";

    public static final transient String EXTRA_COIN = "coin_id_extra";

    @SerializedName("available_supply")
    @Expose
    private String availableSupply;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("last_updated")
    @Expose
    private long lastUpdated;

    @SerializedName("market_cap_btc")
    @Expose
    private String marketCapBtc;

    @SerializedName("market_cap_eth")
    @Expose
    private String marketCapETH;

    @SerializedName("market_cap_usd")
    @Expose
    private String marketCapUsd;

    @SerializedName("max_supply")
    @Expose
    private String maxSupply;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("percent_change_1h")
    @Expose
    private String percentChange1h;

    @SerializedName("percent_change_24h")
    @Expose
    private String percentChange24h;

    @SerializedName("percent_change_7d")
    @Expose
    private String percentChange7d;

    @SerializedName("price_btc")
    @Expose
    private String priceBtc;

    @SerializedName("price_eth")
    @Expose
    private String priceETH;

    @SerializedName("price_usd")
    @Expose
    private String priceUsd;

    @SerializedName("rank")
    @Expose
    private String rank;

    @SerializedName("symbol")
    @Expose
    private String symbol;

    @SerializedName("total_supply")
    @Expose
    private String totalSupply;

    @SerializedName("24h_volume_btc")
    @Expose
    private String volume24hBtc;

    @SerializedName("24h_volume_eth")
    @Expose
    private String volume24hETH;

    @SerializedName("24h_volume_usd")
    @Expose
    private String volume24hUsd;

    /**
     * @return The availableSupply
     */
    public String getAvailableSupply() {
        return availableSupply;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    public String getImageUrl() {
        // Built from id alone; string concatenation renders a null id as the text null inside the
        // path.
        return "http://images.example/data/images/" + id + ".png";
    }

    /**
     * @return The lastUpdated
     */
    public long getLastUpdated() {
        return lastUpdated;
    }

    /**
     * USD returns marketCapUsd unchanged, which may be null or empty; every other state converts
     * from the USD figure, so the market_cap_btc and market_cap_eth fields are not read here.
     */
    public String getMarketCap(CurrencyState currencyState, Map<String, Double> mRates) {
        String marketCap;
        switch(currencyState) {
            case USD:
                marketCap = marketCapUsd;
                break;
            default:
                if(marketCapUsd == null || marketCapUsd.isEmpty()) {
                    marketCap = "N/A";
                } else {
                    // parseDouble throws NumberFormatException for non-numeric text, and this
                    // method does not catch it, unlike getPriceRaw.
                    double price = Double.parseDouble(marketCapUsd);
                    String currency = currencyState.getCode();
                    // Unboxing into a primitive double means a code absent from mRates throws
                    // NullPointerException here.
                    double rate = mRates.get(currency);
                    // Double.toString formatting is kept as is: 2000000000 at rate 1.0 gives
                    // "2.0E9", and 1000000 at rate 0.9 gives "900000.0".
                    marketCap = String.valueOf(price * rate);
                }
                break;
        }
        return marketCap;
    }

    /**
     * @return The maxSupply
     */
    public String getMaxSupply() {
        return maxSupply;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The percentChange1h
     */
    public String getPercentChange1h() {
        return percentChange1h;
    }

    /**
     * @return The percentChange24h
     */
    public String getPercentChange24h() {
        return percentChange24h;
    }

    /**
     * @return The percentChange7d
     */
    public String getPercentChange7d() {
        return percentChange7d;
    }

    /**
     * Formatting is left to AppMathUtil; this only supplies the state's symbol and the raw
     * converted price, passing isTruncated through.
     */
    public String getPriceForDisplay(CurrencyState currencyState, Map<String, Double> mRates, boolean isTruncated) {
        String currencySymbol = currencyState.getSymbol();
        String value = getPriceRaw(currencyState, mRates);
        return AppMathUtil.getValueForDisplay(currencySymbol, value, isTruncated);
    }

    /**
     * Unlike getMarketCap, the conversion uses BigDecimal on decimal text, so "2.50" at rate 0.8
     * multiplies exactly to 2.000 before getScaledValue scales it.
     */
    public String getPriceRaw(CurrencyState currencyState, Map<String, Double> mRates) {
        String price;
        switch(currencyState) {
            case USD:
                price = priceUsd;
                break;
            default:
                // Only null is checked; an empty string reaches the BigDecimal constructor,
                // throws, and ends as "N/A" through the catch.
                if(priceUsd == null) {
                    price = "N/A";
                } else {
                    try {
                        final BigDecimal bigDecimal = new BigDecimal(priceUsd);
                        // A missing rate makes mRates.get return null, String.valueOf turns that
                        // into "null", and BigDecimal rejects it, so the catch below yields "N/A".
                        final BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(mRates.get(currencyState.getCode())));
                        price = AppMathUtil.getScaledValue(bigDecimal.multiply(bigDecimal1));
                    } catch(Exception e) {
                        price = "N/A";
                    }
                }
                break;
        }
        return price;
    }

    /**
     * True for any non-null priceUsd, including an empty string.
     */
    public boolean hasPrice() {
        return priceUsd != null;
    }

    /**
     * @return The priceUsd
     */
    public String getPriceUsd() {
        return priceUsd;
    }

    /**
     * @return The rank
     */
    public String getRank() {
        return rank;
    }

    /**
     * @return The symbol
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * @return The totalSupply
     */
    public String getTotalSupply() {
        return totalSupply;
    }

    /**
     * Same scheme as getMarketCap: USD returns the raw field, while other states parse the USD
     * volume as a double and multiply by the rate, with the same exceptions and Double.toString
     * output.
     */
    public String getVolume24h(CurrencyState currencyState, Map<String, Double> mRates) {
        String volume24Hours;
        switch(currencyState) {
            case USD:
                volume24Hours = volume24hUsd;
                break;
            default:
                if(volume24hUsd == null || volume24hUsd.isEmpty()) {
                    volume24Hours = "N/A";
                } else {
                    final double volume = Double.parseDouble(volume24hUsd);
                    final String currency = currencyState.getCode();
                    final double rate = mRates.get(currency);
                    volume24Hours = String.valueOf(volume * rate);
                }
                break;
        }
        return volume24Hours;
    }

    public String getVolume24hUsd() {
        return volume24hUsd;
    }

    /**
     * Only null or the exact text "N/A" counts as missing; an empty string counts as having a
     * market cap.
     */
    public boolean hasMarketCap() {
        return !(marketCapUsd == null || marketCapUsd.equals("N/A"));
    }
}
