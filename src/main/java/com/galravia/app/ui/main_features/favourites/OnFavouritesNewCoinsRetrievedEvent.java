/*
 * Sticky event carrying newly retrieved coins in a CoinsWrapper; FavouritesFragment removes it and
 * copies its coin list into the adapter.
 */
package com.galravia.app.ui.main_features.favourites;

import com.galravia.app.data.coins.cmc.CoinsWrapper;

public class OnFavouritesNewCoinsRetrievedEvent {

    private CoinsWrapper mCoinsWrapper;

    public OnFavouritesNewCoinsRetrievedEvent(CoinsWrapper coinsWrapper) {
        this.mCoinsWrapper = coinsWrapper;
    }

    public CoinsWrapper getCoinsWrapper() {
        return mCoinsWrapper;
    }

}
