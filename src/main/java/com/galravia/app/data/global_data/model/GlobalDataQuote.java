/*
 * Holds one currency's total market cap and 24-hour volume as BigDecimal, and offers static
 * helpers that dig the USD quote out of a GlobalDataResponse. The pretty helpers pass that USD
 * figure, the target CurrencyState and the exchange rates from RatesDAO to AppMathUtil to get a
 * short formatted string.
 */
package com.galravia.app.data.global_data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.utils.AppMathUtil;

import java.math.BigDecimal;

public class GlobalDataQuote {
    @SerializedName("total_market_cap")
    @Expose
    private BigDecimal totalMarketCap;
    @SerializedName("total_volume_24h")
    @Expose
    private BigDecimal totalVolume24h;

    public BigDecimal getTotalMarketCap() {
        return totalMarketCap;
    }

    public BigDecimal getTotalVolume24h() {
        return totalVolume24h;
    }

    /**
     * Walks response, data, quotes, then the "USD" key; a missing link or key throws
     * NullPointerException.
     */
    public static BigDecimal getTotalVolume24hUSD(GlobalDataResponse r) {
        return r.getData().getQuotes().get("USD").getTotalVolume24h();
    }

    public static BigDecimal getTotalMarketCapUSD(GlobalDataResponse r) {
        return r.getData().getQuotes().get("USD").getTotalMarketCap();
    }

    /**
     * Always starts from the USD volume; conversion into currencyState is left to AppMathUtil,
     * using the rates from RatesDAO.
     */
    public static String getPrettyTotalVolume24h(GlobalDataResponse r, CurrencyState currencyState) {
        BigDecimal volumeUSD24h = r.getData().getQuotes().get(CurrencyState.USD.getCode()).getTotalVolume24h();
        return AppMathUtil.getPriceNumberNameShort(
                volumeUSD24h,
                currencyState,
                RatesDAO.getCurrencyExchangeFromPrefs().getRates());
    }

    public static String getPrettyTotalMarketCap(GlobalDataResponse r, CurrencyState currencyState) {
        BigDecimal marketCapUSD = r.getData().getQuotes().get(CurrencyState.USD.getCode()).getTotalMarketCap();

        String price = AppMathUtil.getPriceNumberNameShort(
                marketCapUSD,
                currencyState,
                RatesDAO.getCurrencyExchangeFromPrefs().getRates());
        return price;
    }
}
