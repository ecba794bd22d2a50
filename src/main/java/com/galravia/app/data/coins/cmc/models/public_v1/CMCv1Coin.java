/*
 * Gson model of one coin from the public v1 API, where USD, BTC and ETH figures arrive as separate
 * flat string fields. The Coin methods for price, volume and market cap read only the USD fields.
 * Other currencies are computed from those fields using the caller's exchange-rate map, keyed by
 * currency code. Price conversion uses BigDecimal and turns any failure into "N/A". Volume and
 * market cap use double arithmetic and let parse errors reach the caller. Circulating supply, date
 * added and market count return fixed values.
 */
package com.galravia.app.data.coins.cmc.models.public_v1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.coins.cmc.models.pro.Quote;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.utils.AppMathUtil;

import java.math.BigDecimal;
import java.util.Map;

public class CMCv1Coin implements Coin {
/* V A R I A B L E S */

    @SerializedName("id")
    @Expose
    String coinId = null;

    @SerializedName("website_slug")
    @Expose
    String websiteSlug = null;

    @SerializedName("name")
    @Expose
    String name = null;

    @SerializedName("symbol")
    @Expose
    String symbol = null;

    @SerializedName("rank")
    @Expose
    String rank = null;

    @SerializedName("price_usd")
    @Expose
    String priceUsd = null;

    @SerializedName("price_btc")
    @Expose
    String priceBtc = null;

    @SerializedName("24h_volume_usd")
    @Expose
    String volume24hUsd = null;

    @SerializedName("24h_volume_btc")
    @Expose
    String volume24hBtc = null;

    @SerializedName("market_cap_usd")
    @Expose
    String marketCapUsd = null;

    @SerializedName("market_cap_btc")
    @Expose
    String marketCapBtc = null;

    @SerializedName("total_supply")
    @Expose
    String totalSupply = null;

    @SerializedName("percent_change_1h")
    @Expose
    String percentChange1h = null;

    @SerializedName("percent_change_24h")
    @Expose
    String percentChange24h = null;

    @SerializedName("percent_change_7d")
    @Expose
    String percentChange7d = null;

    @SerializedName("last_updated")
    @Expose
    String lastUpdated;

    @SerializedName("max_supply")
    @Expose
    String maxSupply = null;

    @SerializedName("price_eth")
    @Expose
    String priceEth = null;

    @SerializedName("24h_volume_eth")
    @Expose
    String volume24hEth = null;

    @SerializedName("market_cap_eth")
    @Expose
    String marketCapEth = null;

    /**
     * Starts null. Its Quote type is the one used by the pro model.
     */
    @SerializedName("quotes")
    @Expose
    LinkedTreeMap<String, Quote> quotes = null;

    @SerializedName("available_supply")
    @Expose
    String availableSupply = null;


/* G E T T E R S  A N D  S E T T E R S */

    @Override
    public String getId() {
        return this.coinId;
    }

    @Override
    public String getSlug() {
        // Returns the numeric id, not websiteSlug, so slug and id are the same text for these
        // coins.
        return this.coinId;
    }

    @Override
    public String getName() {
        return name;
    }


    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getRank() {
        return rank;
    }

    @Override
    public String getAvailableSupply() {
        return this.availableSupply;
    }

    @Override
    public String getTotalSupply() {
        return this.totalSupply;
    }

    @Override
    public String getPercentChange1h() {
        return this.percentChange1h;
    }

    @Override
    public String getPercentChange24h() {
        return this.percentChange24h;
    }

    @Override
    public String getPercentChange7d() {
        return this.percentChange7d;
    }

    @Override
    public String getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    public String getImageUrl() {
        // The image name here is the coin id. A null id becomes the text "null".
        return "http://coinmarketapp.co.uk/data/images/" + this.coinId + ".png";
    }

    @Override
    public boolean hasPrice() {
        // Only null counts as absent, so any non-null text, even "N/A", counts as a price.
        // hasMarketCap and hasVolume also exclude "N/A".
        return priceUsd != null;
    }

    @Override
    public String getPriceRaw(CurrencyState userPreferredCurrency,
                              Map<String, Double> exchangeRates) {
        String priceRaw;

        // Checked first, and ignoring case. When the symbol equals the currency code, the price is
        // "1" whatever priceUsd holds. This line needs a non-null symbol, or it throws
        // NullPointerException.
        if (this.symbol.equalsIgnoreCase(userPreferredCurrency.getCode())) {
            priceRaw = "1";
        } else if (this.priceUsd == null) {
            // This test must come before the branches below, because new BigDecimal(null) would
            // throw.
            priceRaw = "N/A";
        } else if (userPreferredCurrency == CurrencyState.USD) {
            try {
                // USD still passes through getScaledValue, and text that BigDecimal cannot parse
                // gives "N/A".
                priceRaw = AppMathUtil.getScaledValue(new BigDecimal(this.priceUsd));
            } catch (Exception e) {
                priceRaw = "N/A";
            }
        } else {
            try {

                // Example: priceUsd "2" at rate 0.8 gives 1.6 before scaling. A missing rate turns
                // into the text "null", BigDecimal throws on it, and the catch gives "N/A".
                priceRaw = AppMathUtil.getScaledValue(new BigDecimal(this.priceUsd).multiply(new BigDecimal(String
                                                                                                                     .valueOf(exchangeRates
                                                                                                                                      .get(userPreferredCurrency
                                                                                                                                                   .getCode())))));

            } catch (Exception e) {
                priceRaw = "N/A";
            }
        }

        return priceRaw;
    }

    @Override
    public String getPriceForDisplay(CurrencyState userPreferredCurrency,
                                     Map<String, Double> exchangeRates, boolean isExpanded) {
        String priceCurrencySymbol = userPreferredCurrency.getSymbol();
        String rawPrice = getPriceRaw(userPreferredCurrency, exchangeRates);
        // Formatting receives "1" or "N/A" unchanged when getPriceRaw produced one of those.
        return AppMathUtil.getValueForDisplay(priceCurrencySymbol, rawPrice, isExpanded);
    }

    /* M E T H O D S */

    /**
     * Checks the preferred currency for displaying the 24h Volume
     */
    @Override
    public String getVolume24h(CurrencyState userPreferredCurrency,
                               Map<String, Double> allAvailableCurrenciesExchangeRates) {
        String volume24h;

        switch (userPreferredCurrency) {
            case USD:
                // USD returns the stored field as is, so the result may be null or "N/A" text.
                volume24h = this.volume24hUsd;
                break;
            default:
                // Not wrapped in a try, so non-numeric text throws to the caller; a missing rate
                // gives "N/A". Example: "500" at 0.5 gives "250.0".
                volume24h = this.volume24hUsd == null || this.volume24hUsd.isEmpty()
                        || allAvailableCurrenciesExchangeRates.get(userPreferredCurrency.getCode()) == null
                        ? "N/A"
                        : String.valueOf(Double.parseDouble(this.volume24hUsd) * allAvailableCurrenciesExchangeRates.get(
                        userPreferredCurrency.getCode()));
                break;
        }

        return volume24h;
    }

    /**
     * Checks the preferred currency for displaying the Market Cap
     */
    @Override
    public String getMarketCap(CurrencyState userPreferredCurrency,
                               Map<String, Double> allAvailableCurrenciesExchangeRates) {
        String marketCap;

        switch (userPreferredCurrency) {
            case USD:
                // USD returns the stored field unchanged and may be null, unlike the non-USD path,
                // which gives "N/A" for null.
                marketCap = this.marketCapUsd;
                break;
            default:

                // Same rules as volume: null, empty and a missing rate give "N/A"; other bad input
                // throws.
                marketCap = this.marketCapUsd == null || this.marketCapUsd.isEmpty()
                        || allAvailableCurrenciesExchangeRates.get(userPreferredCurrency.getCode()) == null
                        ? "N/A"
                        : String.valueOf(Double.parseDouble(this.marketCapUsd) * allAvailableCurrenciesExchangeRates
                                                 .get(userPreferredCurrency.getCode()));
                break;
        }

        return marketCap;
    }

    @Override
    public String getMarketCapUsd() {
        return this.marketCapUsd;
    }

    @Override
    public boolean hasMarketCap() {
        // Null and the literal "N/A" count as absent. Empty text counts as present, though the
        // conversion in getMarketCap treats empty text as "N/A".
        return marketCapUsd != null && !marketCapUsd.equals("N/A");
    }

    @Override
    public boolean hasVolume() {
        // Uses the same two checks as hasMarketCap, applied to the USD 24h volume.
        return volume24hUsd != null && !volume24hUsd.equals("N/A");
    }

    @Override
    public String getVolume24hUsd() {
        return volume24hUsd;
    }

    @Override
    public String getMaxSupply() {
        return maxSupply;
    }

    @Override
    public String getPriceUsd() {
        return priceUsd;
    }

    @Override
    public String getCirculatingSupply() {
        // Always null, since this model maps no circulating-supply field. available_supply is
        // exposed through getAvailableSupply instead.
        return null;
    }

    @Override
    public String getDateAdded() {
        // Empty text for every v1 coin, because no date-added field is mapped.
        return "";
    }

    @Override
    public String getNumMarkets() {
        // Empty text for every v1 coin, because no market-count field is mapped.
        return "";
    }
}
