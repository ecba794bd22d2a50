/*
 * Event carrying a newly retrieved all-coins list inside a CoinsWrapper.
 */
package com.belredor.coinmarketcap.general.coins;

public class OnAllCoinsNewCoinsRetrievedEvent {

    private CoinsWrapper mCoinsWrapper;

    public OnAllCoinsNewCoinsRetrievedEvent(CoinsWrapper coinsWrapper) {
        mCoinsWrapper = coinsWrapper;
    }

    public CoinsWrapper getCoinsWrapper() {
        return mCoinsWrapper;
    }
}
