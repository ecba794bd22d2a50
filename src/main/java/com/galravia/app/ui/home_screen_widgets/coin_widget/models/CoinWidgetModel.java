/*
 * Holds one widget's settings and latest coin data as a Gson-serialized record: selected currency,
 * coin, forced-request flag, background color and widget id. New instances start with coin id 1
 * and symbol BTC, currency USD, no forced request and the default color. The display price is not
 * stored; it is derived on demand by converting the stored USD price with the cached exchange
 * rates.
 */
package com.galravia.app.ui.home_screen_widgets.coin_widget.models;

import androidx.annotation.ColorInt;

import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2Coin;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2CoinListing;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.home_screen_widgets.coin_widget.ui.CoinWidgetProvider;

public class CoinWidgetModel {
    /**
     * Gson does not serialize static fields, so these defaults never enter the stored JSON.
     */
    private static final transient String COIN_ID_DEFAULT = "1";
    private static final transient String COIN_SYMBOL_DEFAULT = "BTC";
    private static final transient String CURRENCY_DEFAULT = "USD";
    private static final transient boolean FORCE_TO_MAKE_REQUEST_DEFAULT = false;

    @ColorInt
    private static final transient int DEFAULT_BACKGROUND_COLOR = -13619152;
    
    /**
     * With no no-argument constructor, Gson builds instances without running the constructor, so a
     * field absent from stored JSON stays null, false or 0 instead of taking the defaults.
     */
    private String currency;
    private CMCv2Coin coin;
    private boolean forceToMakeRequest;
    @ColorInt private int backgroundColor;
    private int widgetId;

    public CoinWidgetModel(int widgetId) {
        currency = CURRENCY_DEFAULT;
        forceToMakeRequest = FORCE_TO_MAKE_REQUEST_DEFAULT;
        backgroundColor = DEFAULT_BACKGROUND_COLOR;

        this.widgetId = widgetId;
        coin = new CMCv2Coin(COIN_ID_DEFAULT, COIN_SYMBOL_DEFAULT);
    }

    public String getCurrency() {
        return currency;
    }

    public Coin getCoin() {
        return coin;
    }

    public String getCoinId () {
        return coin.getId();
    }

    public String getLogo() {
        return coin.getImageUrl();
    }

    public String getCoinSymbol() {
        return coin.getSymbol();
    }

    @ColorInt
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getCoinPriceForDisplay() {
        String coinPrice = "N/A";

        // Without a price the result stays "N/A"; otherwise the USD price is converted into the
        // selected currency using the rates last saved by RatesDAO.
        if (coin.hasPrice()) {
            coinPrice = CoinWidgetProvider.getPriceWithRates(
                    CurrencyState.getCurrencyByCode(currency),
                    RatesDAO.getCurrencyExchangeFromPrefs().getRates(),
                    coin.getPriceUsd()
            );
        }

        return coinPrice;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isForceToMakeRequest() {
        return forceToMakeRequest;
    }

    public void setForceToMakeRequest(boolean forceToMakeRequest) {
        this.forceToMakeRequest = forceToMakeRequest;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void initialiseCoin(CMCv2CoinListing coinListing) {
        // Only the id and symbol carry over from the listing; any other data on the previous coin
        // is dropped.
        coin =  new CMCv2Coin(coinListing.getId(), coinListing.getSymbol());
    }

    public void updateCoin(CMCv2Coin coin) {
        this.coin = coin;
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
