/*
 * Common contract for a coin from either of two API response shapes. Every figure is a string, so
 * an absent value can show up as null, empty text or "N/A", depending on the implementation. The
 * currency-aware methods take the user's currency and a map of exchange rates keyed by currency
 * code, and use it to convert USD figures.
 */
package com.galravia.app.data.coins.cmc.models;

import com.galravia.app.ui.common.currency.CurrencyState;

import java.io.Serializable;
import java.util.Map;

public interface Coin extends Serializable {
    /**
     * Interface fields are implicitly public static final, so these keys are shared constants for
     * every implementer.
     */
    String EXTRA_COIN_ID = "coin_extra";
    String EXTRA_COIN_SLUG = "coin_slug_extra";
    String EXTRA_COIN = "coin_id_extra";

/* P R O P E R T I E S */
    String getId();

    String getName();

    String getSymbol();

    String getRank();

    String getPercentChange1h();

    String getPercentChange24h();

    String getPercentChange7d();

    String getVolume24hUsd();

    String getMarketCapUsd();

    String getTotalSupply();

    String getCirculatingSupply();

    String getPriceUsd();

    String getLastUpdated();

    String getSlug();

/* M E T H O D S */

    String getDateAdded();

    String getNumMarkets();

    String getAvailableSupply();

    String getMaxSupply();

    /**
     * Both implementations answer this from the USD price only.
     */
    boolean hasPrice();

    String getImageUrl();

    /**
     * Both implementations multiply the USD price by the rate stored under the currency's code,
     * and return "N/A" when that fails.
     */
    String getPriceRaw(CurrencyState userPreferredCurrency,
                       Map<String, Double> allAvailableCurrenciesExchangeRates);

    /**
     * Both implementations pass the result of getPriceRaw, with the currency symbol, to
     * AppMathUtil.getValueForDisplay.
     */
    String getPriceForDisplay(CurrencyState userPreferredCurrency,
                              Map<String, Double> exchangeRates,
                              boolean isExpanded);

    String getVolume24h(CurrencyState userPreferredCurrency,
                        Map<String, Double> allAvailableCurrenciesExchangeRates);

    String getMarketCap(CurrencyState userPreferredCurrency,
                        Map<String, Double> allAvailableCurrenciesExchangeRates);

    boolean hasMarketCap();

    boolean hasVolume();
}
