/*
 * Gson model for one market's snapshot of a coin against a currency, with prices and volumes kept
 * as the raw JSON strings. Most getters return fields unchanged. getCurrencySymbol resolves the
 * display symbol from currencyCode through CurrencyState, and get24hPercentageChange hands this
 * object to ExchangeMarketHelper to compute the figure on each call.
 */
package com.galravia.app.data.exchange_markets.model.exchange_market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.exchangeMarket.ExchangeMarketHelper;

public class ExchangeMarket {

    /**
     * TOSYMBOL is the target symbol of the pair, and it is the code that getCurrencySymbol looks
     * up.
     */
    @SerializedName("TOSYMBOL")
    @Expose
    private String currencyCode;

    @SerializedName("FROMSYMBOL")
    @Expose
    private String coinSymbol;

    /**
     * Market's name || exchanges data provider
     */
    @SerializedName("MARKET")
    @Expose
    private String mMarketName;

    /**
     * Numbers stay strings here, and parsing is left to the code that reads them.
     */
    @SerializedName("PRICE")
    @Expose
    private String price;

    /** 24h VOLUME FOR CRYPTOCURRENCY PER MARKET */
    @SerializedName("VOLUME24HOUR")
    @Expose
    private String volumeCoins24h;

    /** 24h VOLUME PRICE FOR CRYPTOCURRENCY PER MARKET */
    @SerializedName("VOLUME24HOURTO")
    @Expose
    private String volumeCoinsValue24h;

    @SerializedName("OPEN24HOUR")
    @Expose
    private String openingPrice24h;

    @SerializedName("HIGH24HOUR")
    @Expose
    private String highestPrice24h;

    @SerializedName("LOW24HOUR")
    @Expose
    private String lowestPrice24h;

    public String getMarketName() {
        return mMarketName;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getCurrencySymbol() {
        return CurrencyState.getCurrencyByCode(this.currencyCode).getSymbol();
    }

    public String getVolumeCoinCount24h() {
        return volumeCoins24h;
    }

    public String getPrice() {
        return price;
    }

    public String getVolumeCoinsValue24h() {
        return volumeCoinsValue24h;
    }

    public String getOpeningPrice24h() {
        return openingPrice24h;
    }

    public String getLowestPrice24h() {
        return lowestPrice24h;
    }

    public String getHighestPrice24h() {
        return highestPrice24h;
    }

    public String getCoinSymbol() {
        return this.coinSymbol;
    }

    /**
     * The value is not stored; it is recomputed from the current fields whenever it is requested.
     */
    public String get24hPercentageChange() {
        return ExchangeMarketHelper.calculatePercentageChange24h(this);
    }
}
