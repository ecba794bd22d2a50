/*
 * Holds one coin's ticker data as Gson fills it, with every figure kept as a string and market
 * figures stored per currency in the quotes map. The USD getters read the quote keyed by
 * CurrencyState.USD's code and return N/A when that entry is missing. The currency-aware methods
 * return the USD value unchanged for USD. For any other currency they multiply the USD text by the
 * rate taken from the caller's exchangeRates map under that currency's code. getPriceForDisplay
 * formats whatever getPriceRaw produces, and hasQuotes guards most reads.
 */
package com.galravia.app.data.coins.cmc.models.public_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.utils.AppMathUtil;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link CMCv2Coin} represents the model, for the non-pro API, resources to interact with for cryptocurrency data
 * and implements the {@link Coin} contract, in order to abstract distinct implementations of it
 */
public class CMCv2Coin implements Coin
{
    /**
     * Figures stay as the strings Gson reads; only the conversion methods below parse them, with
     * BigDecimal or Double.
     */
    @Expose
    @SerializedName("id")
    String id = null;

    @Expose
    @SerializedName("website_slug")
    String websiteSlug = null;

    @Expose
    @SerializedName("name")
    String name = null;

    @Expose
    @SerializedName("symbol")
    String symbol = null;

    @Expose
    @SerializedName("cmc_rank")
    String rank = null;

    @Expose
    @SerializedName("date_added")
    String dateAdded = null;

    @Expose
    @SerializedName("num_markets")
    String numMarkets = null;

    @Expose
    @SerializedName("total_supply")
    String totalSupply = null;

    @Expose
    @SerializedName("max_supply")
    String maxSupply = null;

    @Expose
    @SerializedName("circulating_supply")
    String circulatingSupply = null;

    /**
     * Empty after the constructor; hasQuotes also checks for null, so a null map reads as having
     * no quotes.
     */
    @Expose
    @SerializedName("quotes")
    LinkedHashMap<String, Quote> quotes = new LinkedHashMap<>(); // quotes keyed by currency code

    @Expose
    @SerializedName("last_updated")
    String lastUpdated;

    /**
     * Sets only id and symbol; with the quotes map still empty, every USD getter returns N/A and
     * hasPrice returns false.
     */
    public CMCv2Coin(String id, String symbol)
    {
        this.id = id;
        this.symbol = symbol;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public String getSymbol()
    {
        return this.symbol;
    }

    @Override
    public String getId()
    {
        return this.id;
    }

    @Override
    public String getSlug()
    {
        return this.websiteSlug;
    }

    @Override
    public String getRank()
    {
        return this.rank;
    }

    @Override
    public String getCirculatingSupply()
    {
        return this.circulatingSupply;
    }

    @Override
    public String getTotalSupply()
    {
        return this.totalSupply;
    }

    @Override
    public String getMaxSupply()
    {
        return this.maxSupply;
    }

    public LinkedHashMap<String, Quote> getQuotes()
    {
        return this.quotes;
    }

    @Override
    public String getLastUpdated()
    {
        return this.lastUpdated;
    }

    /**
     * Constant false whatever the USD quote holds; hasVolume below behaves the same way.
     */
    @Override
    public boolean hasMarketCap()
    {
        return false;
    }

    @Override
    public boolean hasVolume()
    {
        return false;
    }

    @Override
    public boolean hasPrice()
    {
        // With no USD entry there is no price to read.
        if (!hasQuotes())
            return false;

        // isBlank treats null, empty or whitespace price text as no price, and any exception while
        // reading the entry also yields false.
        try
        {
            return !StringUtils.isBlank(quotes.get(CurrencyState.USD.getCode()).getPrice());
        }catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public String getNumMarkets()
    {
        return this.numMarkets;
    }

    @Override
    public String getDateAdded()
    {
        return this.dateAdded;
    }

    /**
     * Returns an empty string here, not null or N/A.
     */
    @Override
    public String getAvailableSupply()
    {
        return "";
    }

    @Override
    public String getImageUrl()
    {
        // Built from websiteSlug alone; a null slug is concatenated as the text null.
        return "http://coinmarketapp.example/data/images/" + this.websiteSlug + ".png";
    }

    @Override
    public String getPriceUsd()
    {
        // Gates on hasPrice, so a blank price becomes N/A; the other USD getters gate only on
        // hasQuotes and may return a null or blank figure from the quote.
        if (hasPrice())
            return quotes.get(CurrencyState.USD.getCode()).getPrice();

        return "N/A";
    }

    @Override
    public String getMarketCapUsd()
    {
        if (hasQuotes())
            return quotes.get(CurrencyState.USD.getCode()).getMarketCap();

        return "N/A";
    }

    @Override
    public String getVolume24hUsd()
    {
        if (hasQuotes())
            return quotes.get(CurrencyState.USD.getCode()).getVolume24h();

        return "N/A";
    }

    @Override
    public String getPercentChange1h()
    {
        if (hasQuotes())
            return quotes.get(CurrencyState.USD.getCode()).getPercentChange1h();

        return "N/A";
    }

    @Override
    public String getPercentChange24h()
    {
        if (hasQuotes())
            return quotes.get(CurrencyState.USD.getCode()).getPercentChange24h();

        return "N/A";
    }

    @Override
    public String getPercentChange7d()
    {
        if (hasQuotes())
            return quotes.get(CurrencyState.USD.getCode()).getPercentChange7d();

        return "N/A";
    }

    @Override
    public String getPriceForDisplay(CurrencyState currencyState, Map<String, Double> exchangeRates, boolean isThousandFormattingEnabled)
    {
        // The result follows getPriceRaw, so an N/A raw price reaches AppMathUtil as that text.
        return AppMathUtil.getValueForDisplay(currencyState.getSymbol(), getPriceRaw(currencyState, exchangeRates), isThousandFormattingEnabled);
    }

    @Override
    public String getPriceRaw(CurrencyState currencyState, Map<String, Double> exchangeRates)
    {
        // For USD the stored price is returned as is, so exchangeRates is never read and may be
        // null.
        if (currencyState == CurrencyState.USD)
            return CMCv2Coin.this.getPriceUsd();
        else
        {
            // converting USD price to selected currency
            String priceUsd = CMCv2Coin.this.getPriceUsd();
            String priceInUserSelectedCurrency = "N/A";

            if (priceUsd != null && !priceUsd.equalsIgnoreCase("N/A")) {
                try {
                    // Example: a price of 2.5 at rate 0.9 gives 2.25 before getScaledValue.
                    // String.valueOf gives the Double's shortest decimal text, so 0.9 enters
                    // BigDecimal as exactly 0.9 and not as its binary expansion. Price text that
                    // BigDecimal cannot parse also ends in the catch.
                    priceInUserSelectedCurrency =
                            /* price in selected currency = [price value in USD] * [rate of the selected currency against USD]
                             * a missing rate for the selected currency makes the conversion fail and leaves "N/A"
                             */
                            AppMathUtil.getScaledValue(new BigDecimal(priceUsd).multiply(new BigDecimal(String.valueOf(exchangeRates.get(currencyState.getCode())))));
                } catch (Exception ignore)
                {
                }
            }

            return priceInUserSelectedCurrency;
        }
    }

    @Override
    public String getVolume24h(CurrencyState currencyState, Map<String, Double> exchangeRates)
    {
        if (currencyState == CurrencyState.USD)
            return CMCv2Coin.this.getVolume24hUsd();
        else
        {
            String volume24hUsd = CMCv2Coin.this.getVolume24hUsd();
            String volume24hInUserSelectedCurrency = "N/A";

            // Empty text is screened because getVolume24hUsd can return the quote's raw value, not
            // only N/A.
            if (volume24hUsd != null && !volume24hUsd.isEmpty() && !volume24hUsd.equalsIgnoreCase("N/A")) {
                try {
                    // Uses double arithmetic and Double.toString: 1000 at rate 0.5 gives 500.0,
                    // and results of ten million or more use exponent form, so 20000000 at rate
                    // 1.0 gives 2.0E7. A missing rate fails when null is unboxed and leaves N/A.
                    volume24hInUserSelectedCurrency = String.valueOf(Double.parseDouble(volume24hUsd) * exchangeRates.get(currencyState.getCode()));
                } catch (Exception ignore)
                {
                }
            }

            return volume24hInUserSelectedCurrency;
        }
    }

    @Override
    public String getMarketCap(CurrencyState currencyState, Map<String, Double> exchangeRates)
    {
        if (currencyState == CurrencyState.USD)
            return CMCv2Coin.this.getMarketCapUsd();
        else
        {
            String marketCapUsd = CMCv2Coin.this.getMarketCapUsd();
            String marketCapInUserSelectedCurrency = "N/A";

            // The rate is checked for null up front instead of inside a try block; market-cap text
            // that Double.parseDouble rejects throws NumberFormatException to the caller.
            if (marketCapUsd != null && !marketCapUsd.isEmpty() && !marketCapUsd.equalsIgnoreCase("N/A")
                    && exchangeRates.get(currencyState.getCode()) != null) {
                // Formats like volume, so 5000000000 at rate 1.0 gives 5.0E9.
                marketCapInUserSelectedCurrency = String.valueOf(Double.parseDouble(marketCapUsd) * exchangeRates.get(currencyState.getCode()));
            }

            return marketCapInUserSelectedCurrency;
        }
    }

    /**
     * True only when the map holds a USD entry; a null or empty map has none.
     */
    private boolean hasQuotes()
    {
        return quotes != null && quotes.get(CurrencyState.USD.getCode()) != null;
    }

}
