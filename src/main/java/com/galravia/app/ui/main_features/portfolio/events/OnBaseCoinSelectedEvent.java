/*
 * Event carrying the coin chosen as the base coin; it holds the reference it was given.
 */
package com.galravia.app.ui.main_features.portfolio.events;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;

public class OnBaseCoinSelectedEvent {
    private CryptoCompareCoin coin;

    public OnBaseCoinSelectedEvent( CryptoCompareCoin coin ) {
        this.coin = coin;
    }

    public CryptoCompareCoin getCoin() {
        return coin;
    }
}
