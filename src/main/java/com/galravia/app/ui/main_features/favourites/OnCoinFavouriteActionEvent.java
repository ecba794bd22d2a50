package com.galravia.app.ui.main_features.favourites;

import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.main_features.all_coins.AllCoinsAdapter;

/**
 * Sticky event carrying a coin and whether it was added to or removed from the favourites.
 */
public class OnCoinFavouriteActionEvent {

    private final AllCoinsAdapter.ClickState mAdd;
    private Coin mCoin;

    /**
     * Keeps the given coin reference as is, so handlers see the same Coin object.
     */
    public OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState add, Coin coin) {
        this.mAdd = add;
        this.mCoin = coin;
    }

    public AllCoinsAdapter.ClickState getAddState() {
        return mAdd;
    }

    public Coin getCoin() {
        return mCoin;
    }

}
