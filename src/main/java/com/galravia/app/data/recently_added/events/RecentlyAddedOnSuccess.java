/*
 * Event carrying the built list of recently added coins with full details. The list is stored and
 * returned exactly as passed to the constructor, without copying.
 */
package com.galravia.app.data.recently_added.events;

import com.galravia.app.data.recently_added.models.RecentlyAddedWithAllDetails;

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
