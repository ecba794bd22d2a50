/*
 * Event that carries the coin chosen as base; the coin passes through as given, null included.
 */
package com.belredor.coinmarketcap.portfolio.events;

import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

public class OnBaseCoinSelectedEvent {

    private CryptoCompareCoin coin;

    public OnBaseCoinSelectedEvent(CryptoCompareCoin coin) {
        this.coin = coin;
    }

    public CryptoCompareCoin getCoin() {
        return coin;
    }
}
