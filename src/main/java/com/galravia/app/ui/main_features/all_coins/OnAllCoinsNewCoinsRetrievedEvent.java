/*
 * Carries freshly retrieved coins as a CoinsWrapper; the all-coins fragment reads getCoins() from
 * it when the event arrives.
 */
package com.galravia.app.ui.main_features.all_coins;

import com.galravia.app.data.coins.cmc.CoinsWrapper;

public class OnAllCoinsNewCoinsRetrievedEvent {
    
    private CoinsWrapper mCoinsWrapper;
    
    public OnAllCoinsNewCoinsRetrievedEvent(CoinsWrapper coinsWrapper) {
        mCoinsWrapper = coinsWrapper;
    }
    
    public CoinsWrapper getCoinsWrapper() {
        return mCoinsWrapper;
    }
    
}
