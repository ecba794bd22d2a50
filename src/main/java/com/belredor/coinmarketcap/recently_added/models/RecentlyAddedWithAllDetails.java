/*
 * Pairs a coin with its addedDaysAgo text. The activity sorts lists of these, and the adapter
 * renders one row for each instance.
 */
package com.belredor.coinmarketcap.recently_added.models;

import com.belredor.coinmarketcap.general.coins.Coin;

public class RecentlyAddedWithAllDetails {
    private String addedDaysAgo;
    private Coin coin;

    public RecentlyAddedWithAllDetails(String addedDaysAgo, Coin coin) {
        this.addedDaysAgo = addedDaysAgo;
        this.coin = coin;
    }

    public String getAddedDaysAgo() {
        return addedDaysAgo;
    }

    public Coin getCoin() {
        return coin;
    }
}
