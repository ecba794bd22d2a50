/*
 * Event carrying a newly retrieved favourites coin list inside a CoinsWrapper.
 */
package com.belredor.coinmarketcap.general.coins;

public class OnFavouritesNewCoinsRetrievedEvent {

    private CoinsWrapper mCoinsWrapper;

    public OnFavouritesNewCoinsRetrievedEvent(CoinsWrapper coinsWrapper) {
        mCoinsWrapper = coinsWrapper;
    }

    public CoinsWrapper getCoinsWrapper() {
        return mCoinsWrapper;
    }
}
