/*
 * Pairs the "added days ago" text of a recently added entry with its full Coin model. Both are set
 * once in the constructor and have no setters.
 */
package com.galravia.app.data.recently_added.models;

import com.galravia.app.data.coins.cmc.models.Coin;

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
