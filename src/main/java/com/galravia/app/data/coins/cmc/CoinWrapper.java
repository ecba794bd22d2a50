/*
 * Holds a single Coin reference set at construction and returns it unchanged.
 */
package com.galravia.app.data.coins.cmc;

import com.galravia.app.data.coins.cmc.models.Coin;

public class CoinWrapper {

    private Coin coin;

    public CoinWrapper(Coin coin) {
        this.coin = coin;
    }

    public Coin getCoin() {
        return coin;
    }

}
