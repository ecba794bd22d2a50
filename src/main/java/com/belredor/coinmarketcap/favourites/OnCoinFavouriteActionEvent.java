/*
 * Carries a coin together with the AllCoinsAdapter.ClickState of a favourite action, which
 * getAddState returns, from the poster to its subscribers.
 */
package com.belredor.coinmarketcap.favourites;

import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.general.coins.Coin;

public class OnCoinFavouriteActionEvent {

    private final AllCoinsAdapter.ClickState mAdd;
    private Coin mCoin;

    public OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState add, Coin coin) {
        mAdd = add;
        mCoin = coin;
    }

    public AllCoinsAdapter.ClickState getAddState() {
        return mAdd;
    }

    public Coin getCoin() {
        return mCoin;
    }
}
