/*
 * Event that carries a loaded recently added list from a repository callback to the activity's
 * subscriber. The list reference is stored and returned exactly as it was passed, with no copy.
 */
package com.belredor.coinmarketcap.recently_added.events;

import com.belredor.coinmarketcap.recently_added.models.RecentlyAddedWithAllDetails;

import java.util.List;

public class RecentlyAddedOnSuccess {
    private List<RecentlyAddedWithAllDetails> recentlyAddedCoins;

    public RecentlyAddedOnSuccess(List<RecentlyAddedWithAllDetails> recentlyAddedCoins) {
        this.recentlyAddedCoins = recentlyAddedCoins;
    }

    public List<RecentlyAddedWithAllDetails> getRecentlyAddedCoins() {
        return recentlyAddedCoins;
    }
}
