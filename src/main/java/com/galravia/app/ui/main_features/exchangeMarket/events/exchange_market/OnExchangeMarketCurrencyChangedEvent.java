/*
 * Carries the pair currency code of a currency change as a single value, exposed only through a
 * getter.
 */
package com.galravia.app.ui.main_features.exchangeMarket.events.exchange_market;

public class OnExchangeMarketCurrencyChangedEvent {
    private String pairCurrencyCode;

    public OnExchangeMarketCurrencyChangedEvent(String pairCurrencyCode) {
        this.pairCurrencyCode = pairCurrencyCode;
    }

    public String getPairCurrencyCode() {
        return pairCurrencyCode;
    }
}
