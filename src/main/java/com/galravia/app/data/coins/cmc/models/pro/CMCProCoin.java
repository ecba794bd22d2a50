/*
 * Gson model of one coin from the pro API. Prices, volumes, market caps and percent changes sit in
 * a quote map keyed by currency code, and every such read here uses the USD entry. Values in other
 * currencies are that USD figure multiplied by the rate the caller passes in for the currency's
 * code. Price conversion uses BigDecimal and turns any failure into "N/A". Volume and market-cap
 * conversion use double arithmetic, and a parse failure there reaches the caller.
 */
package com.galravia.app.data.coins.cmc.models.pro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.utils.AppMathUtil;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CMCProCoin implements Coin {
/* V A R I A B L E S */

    @SerializedName("id")
    @Expose
    String coinId = null;

    @SerializedName("slug")
    @Expose
    String slug = null;

    @SerializedName("name")
    @Expose
    String name = null;

    @SerializedName("symbol")
    @Expose
    String symbol = null;

    @SerializedName("cmc_rank")
    @Expose
    String cmcRank = null;

    @SerializedName("date_added")
    @Expose
    String dateAdded = null;

    @SerializedName("num_markets")
    @Expose
    String numMarkets = null;

    @SerializedName("total_supply")
    @Expose
    String totalSupply = null;

    @SerializedName("max_supply")
    @Expose
    String maxSupply = null;

    @SerializedName("circulating_supply")
    @Expose
    String circulatingSupply = null;

    @SerializedName("last_updated")
    @Expose
    String lastUpdated;

    /**
     * Keyed by currency code as received under "quote". LinkedHashMap keeps the JSON order, and
     * only the USD entry is read in this class.
     */
    @SerializedName("quote")
    @Expose
    LinkedHashMap<String, Quote> quotes = new LinkedHashMap<>();

/* G E T T E R S  A N D  S E T T E R S */

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getId() {
        return coinId;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public String getRank() {
        return cmcRank;
    }

    @Override
    public String getCirculatingSupply() {
        return this.circulatingSupply;
    }

    @Override
    public String getTotalSupply() {
        return this.totalSupply;
    }

    @Override
    public String getMaxSupply() {
        return this.maxSupply;
    }

    /**
     * Returns the live map held by this coin, so changes made through it change this coin.
     */
    public LinkedHashMap<String, Quote> getQuotes() {
        return this.quotes;
    }

    @Override
    public String getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public String getDateAdded() {
        return dateAdded;
    }

    @Override
    public String getNumMarkets() {
        return numMarkets;
    }

    /* M E T H O D S */
    @Override
    public String getImageUrl() {
        // The image name is the slug, and a null slug becomes the text "null" in the URL.
        return "http://coinmarketapp.co.uk/data/images/" + this.slug + ".png";
    }

    @Override
    public String getVolume24hUsd() {
        // Reads the USD quote with no null check, so a coin without one throws
        // NullPointerException here; hasVolume tests that quote first.
        return quotes.get(CurrencyState.USD.getCode()).getVolume24h();
    }

    @Override
    public String getPercentChange1h() {
        return this.quotes.get(CurrencyState.USD.getCode()).getPercentChange1h();
    }

    @Override
    public String getPercentChange24h() {
        return this.quotes.get(CurrencyState.USD.getCode()).getPercentChange24h();
    }

    @Override
    public String getPercentChange7d() {
        return this.quotes.get(CurrencyState.USD.getCode()).getPercentChange7d();
    }

    @Override
    public boolean hasPrice() {
        // The quote check runs first, and && stops there, so getPriceUsd is only called when a USD
        // quote exists.
        return quotes.get(CurrencyState.USD.getCode()) != null && getPriceUsd() != null;
    }

    @Override
    public String getPriceUsd() {
        // Precondition: a USD quote must be present, or this throws NullPointerException. hasPrice
        // is the test to run before calling it.
        return quotes.get(CurrencyState.USD.getCode()).getPrice();
    }

    @Override
    public String getPriceRaw(CurrencyState userPreferredCurrency,
                              Map<String, Double> allAvailableCurrenciesExchangeRates) {
        String priceRaw;

        if (userPreferredCurrency == CurrencyState.USD) {
            // USD returns the quote's price text unchanged. Only other currencies pass through
            // getScaledValue.
            priceRaw = getPriceUsd();
        } else {
            String priceUsd = getPriceUsd();

            // priceRaw starts as "N/A" and keeps that value when the USD price is null or the
            // conversion below throws.
            priceRaw = priceUsd != null
                    ? "N/A"
                    : "N/A";

            try {
                if (priceUsd != null) {
                    // Example: price "2" at rate 0.8 multiplies to 1.6 before scaling. A missing
                    // rate becomes the text "null", which BigDecimal rejects, so the catch leaves
                    // "N/A".
                    priceRaw = AppMathUtil.getScaledValue(new BigDecimal(priceUsd)
                            .multiply(new BigDecimal(String.valueOf(allAvailableCurrenciesExchangeRates
                                                                            .get(userPreferredCurrency
                                                                                         .getCode())))));
                }

            } catch (Exception e) {
                // rare case: price is not valid.
                // Probably the UI is unable to find the exchange rate for the selected currency.
            }
        }

        return priceRaw;
    }

    @Override
    public String getPriceForDisplay(CurrencyState userPreferredCurrency, Map<String, Double> exchangeRates,
                                     boolean isExpanded) {
        String priceCurrencySymbol = userPreferredCurrency.getSymbol();
        // Display formatting receives whatever getPriceRaw returned, including "N/A".
        String rawPrice = getPriceRaw(userPreferredCurrency, exchangeRates);

        return AppMathUtil.getValueForDisplay(priceCurrencySymbol, rawPrice, isExpanded);
    }

    /* M E T H O D S */
    @Override
    public String getVolume24h(CurrencyState userPreferredCurrency,
                               Map<String, Double> allAvailableCurrenciesExchangeRates) {
        // USD returns the quote's raw volume, which throws when there is no USD quote. Any other
        // currency is converted by the private helper.
        return userPreferredCurrency == CurrencyState.USD
                ? getVolume24hUsd()
                : getVolume24hUSDForPreferredCurrency(userPreferredCurrency, allAvailableCurrenciesExchangeRates);
    }

    @Override
    public String getMarketCap(CurrencyState userPreferredCurrency,
                               Map<String, Double> allAvailableCurrenciesExchangeRates) {
        return userPreferredCurrency == CurrencyState.USD
                ? getMarketCapUsd()
                : getMarketCapUsdForPreferredCurrency(userPreferredCurrency, allAvailableCurrenciesExchangeRates);
    }

    @Override
    public boolean hasMarketCap() {
        // A null map, a missing USD quote, or blank market-cap text each give false. Only
        // non-blank text in the USD quote gives true.
        return quotes != null
                ? quotes.get(CurrencyState.USD.getCode()) != null
                ? !StringUtils.isBlank(quotes.get(CurrencyState.USD.getCode()).getMarketCap())
                : false
                : false;
    }

    @Override
    public boolean hasVolume() {
        // Uses the same three checks as hasMarketCap, applied to the USD quote's 24h volume.
        return quotes != null
                ? quotes.get(CurrencyState.USD.getCode()) != null
                ? !StringUtils.isBlank(quotes.get(CurrencyState.USD.getCode()).getVolume24h())
                : false
                : false;
    }

    @Override
    public String getMarketCapUsd() {
        // Gives "N/A" instead of throwing when the USD quote or its market cap is absent.
        return hasMarketCap()
                ? this.quotes.get(CurrencyState.USD.getCode()).getMarketCap()
                : "N/A";
    }

    private String getMarketCapUsdForPreferredCurrency(CurrencyState userPreferredCurrency,
                                                       Map<String, Double> allAvailableCurrenciesExchangeRates) {

        // This is already "N/A" when hasMarketCap is false, and the !hasMarketCap test below
        // catches that case before parseDouble sees it.
        String marketCap = getMarketCapUsd();

        // Example: cap "1000" at rate 0.8 gives "800.0". A missing cap or rate gives "N/A"; nothing
        // here catches parseDouble failing on other non-numeric text.
        return marketCap == null || StringUtils
                .isBlank(marketCap) || !hasMarketCap()
                || allAvailableCurrenciesExchangeRates.get(userPreferredCurrency.getCode()) == null
                ? "N/A"
                : String.valueOf(Double.parseDouble(marketCap) *
                                         allAvailableCurrenciesExchangeRates.get(userPreferredCurrency.getCode()));
    }

    private String getVolume24hUSDForPreferredCurrency(CurrencyState userPreferredCurrency,
                                                       Map<String, Double> allAvailableCurrenciesExchangeRates) {

        // This read throws NullPointerException when the USD quote is absent, before any of the
        // checks below run.
        String volume24HUsd = getVolume24hUsd();

        // Only null, empty and a missing rate are screened. Whitespace or non-numeric text throw
        // to the caller. Example: "500" at 0.5 gives "250.0".
        return volume24HUsd == null || volume24HUsd.isEmpty()
                || allAvailableCurrenciesExchangeRates.get(userPreferredCurrency.getCode()) == null
                ? "N/A"
                : String.valueOf(Double.parseDouble(volume24HUsd) *
                                         allAvailableCurrenciesExchangeRates.get(userPreferredCurrency.getCode()));
    }

    @Override
    public String getAvailableSupply() {
        // Returns empty text, not null, for every pro coin, because no available-supply field is
        // mapped.
        return "";
    }
}
