/*
 * Market cap and 24-hour volume for one currency, plus static helpers that start from the USD
 * quote of a response. The pretty variants pass that USD amount, the target currency state and the
 * rates saved in preferences to AppMathUtil to make display text. The USD variants return the raw
 * amount.
 */
package com.belredor.coinmarketcap.global_data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;

import java.math.BigDecimal;

public class GlobalDataQuote {

    @SerializedName("total_market_cap")
    @Expose
    private BigDecimal totalMarketCap;
    @SerializedName("total_volume_24h")
    @Expose
    private BigDecimal totalVolume24h;

    public static String getPrettyTotalMarketCap(GlobalDataResponse response, CurrencyState currencyState){

        // Throws NullPointerException if the response has no data, no quotes or no entry under the
        // USD code.
        BigDecimal price = response.getData().getQuotes()
                .get(CurrencyState.USD.getCode()).getTotalMarketCap();

        return AppMathUtil.getPriceNumberName(price,
                currencyState, RatesDAO.getCurrencyExchangeFromPrefs().getRates());

    }
    public static String getPrettyTotalVolume24h(GlobalDataResponse response, CurrencyState currencyState){

        BigDecimal price = response.getData().getQuotes()
                .get(CurrencyState.USD.getCode()).getTotalVolume24h();

        return AppMathUtil.getPriceNumberName(price,
                currencyState, RatesDAO.getCurrencyExchangeFromPrefs().getRates());

    }


    public static BigDecimal getTotalMarketCapUSD(GlobalDataResponse response){

        // Looks up the literal key "USD" instead of CurrencyState.USD.getCode(), with the same
        // null behaviour as the formatted helpers.
        return response.getData().getQuotes().get("USD").getTotalMarketCap();
    }
    public static BigDecimal getTotalVolume24hUSD(GlobalDataResponse response){

        return response.getData().getQuotes().get("USD").getTotalVolume24h();
    }

    public BigDecimal getTotalMarketCap() {
        return totalMarketCap;
    }

    public BigDecimal getTotalVolume24h() {
        return totalVolume24h;
    }
}
