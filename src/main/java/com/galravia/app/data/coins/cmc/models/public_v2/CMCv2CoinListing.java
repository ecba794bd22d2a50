/*
 * A Coin for one entry of a listings response, carrying only id, website_slug, name and symbol
 * from the JSON. Every other getter, including the currency-aware ones, returns null, and the
 * three has-flags return false. A listing therefore supplies identity and an image address but no
 * figures.
 */
package com.galravia.app.data.coins.cmc.models.public_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;

import java.util.Map;

public class CMCv2CoinListing implements Coin
{
    /**
     * Only these four keys are mapped; Gson skips any other key in a listing entry because no
     * field matches it.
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


    /**
     * All three flags are constant false, so a caller that checks them first skips the figure
     * getters.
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
        return false;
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
    public String getName()
    {
        return this.name;
    }

    @Override
    public String getSymbol()
    {
        return this.symbol;
    }

    /**
     * From here on, each getter except getImageUrl returns null rather than the N/A text CMCv2Coin
     * uses, so callers must handle null.
     */
    @Override
    public String getLastUpdated()
    {
        return null;
    }

    @Override
    public String getDateAdded()
    {
        return null;
    }

    @Override
    public String getNumMarkets()
    {
        return null;
    }

    /**
     * Built from websiteSlug the same way as in CMCv2Coin, so a coin gets the same image from a
     * listing or a ticker; a null slug yields the text null.
     */
    @Override
    public String getImageUrl()
    {
        return "http://coinmarketapp.example/data/images/" + this.websiteSlug + ".png";
    }

    @Override
    public String getRank()
    {
        return null;
    }

    @Override
    public String getCirculatingSupply()
    {
        return null;
    }

    @Override
    public String getTotalSupply()
    {
        return null;
    }

    @Override
    public String getMaxSupply()
    {
        return null;
    }

    /**
     * Null here, whereas CMCv2Coin returns an empty string.
     */
    @Override
    public String getAvailableSupply()
    {
        return null;
    }

    @Override
    public String getPriceUsd()
    {
        return null;
    }

    @Override
    public String getMarketCapUsd()
    {
        return null;
    }

    @Override
    public String getVolume24hUsd()
    {
        return null;
    }

    @Override
    public String getPercentChange1h()
    {
        return null;
    }

    @Override
    public String getPercentChange24h()
    {
        return null;
    }

    @Override
    public String getPercentChange7d()
    {
        return null;
    }

    /**
     * Returns null without reading currencyState or exchangeRates, so either may be null here.
     */
    @Override
    public String getPriceForDisplay(CurrencyState currencyState, Map<String, Double> exchangeRates, boolean isThousandFormattingEnabled)
    {
        return null;
    }

    @Override
    public String getPriceRaw(CurrencyState currencyState, Map<String, Double> exchangeRates)
    {
        return null;
    }

    @Override
    public String getVolume24h(CurrencyState currencyState, Map<String, Double> exchangeRates)
    {
        return null;
    }

    @Override
    public String getMarketCap(CurrencyState currencyState, Map<String, Double> exchangeRates)
    {
        return null;
    }
}
