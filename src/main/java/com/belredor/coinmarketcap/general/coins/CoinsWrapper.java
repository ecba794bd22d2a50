/*
 * Wraps a coin list; getCoins replaces a null list with an empty one, so it never returns null.
 */
package com.belredor.coinmarketcap.general.coins;

import java.util.ArrayList;
import java.util.List;

public class CoinsWrapper {

    private List<Coin> coins;

    public CoinsWrapper(List<Coin> coins) {
        this.coins = coins;
    }

    public List<Coin> getCoins() {
        if (coins == null) coins = new ArrayList<>();
        return coins;
    }
}
