/*
 * Stores favourite flags in the app's shared preferences under the key name + "_" + symbol; for
 * example, Bitcoin with BTC uses "Bitcoin_BTC". A missing key reads as not favourite, removeCoin
 * deletes the key, and apply writes asynchronously.
 */
package com.belredor.coinmarketcap.favourites;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.general.coins.Coin;

public class FavouritesDAO {
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

    public static boolean isInFavourites(Coin coin) {
        return mSharedPreferences.getBoolean(coin.getName() + "_" + coin.getSymbol(), false);
    }

    public static void removeCoin(Coin coinToRemove) {
        mSharedPreferences.edit().remove(coinToRemove.getName() + "_" + coinToRemove.getSymbol()).apply();
    }

    public static void storeCoin(Coin coinToStore) {
        mSharedPreferences.edit().putBoolean(coinToStore.getName() + "_" + coinToStore.getSymbol(), true).apply();
    }
}
