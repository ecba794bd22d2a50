/*
 * Keeps the favourites as boolean flags in the app's default SharedPreferences, one key per coin
 * built as name + "_" + symbol; a coin named Alpha with symbol ALP gets the key Alpha_ALP. Both
 * storeCoin overloads build the key this way, so isInFavourites also recognises preset favourites.
 * Only changes made through Coin are logged to AppTrackings. Removal deletes the key, and a
 * missing key reads as false.
 */
package com.galravia.app.ui.main_features.favourites;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.lib.configs.app.preset_favourites.PresetFavourite;
import com.galravia.lib.core_components.tracking.AppTrackings;

public class FavouritesDAO {
    /**
     * Initialised when the class is first used, so AppApplication's instance must already exist at
     * that point.
     */
    private static final SharedPreferences sharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    public static void storeCoin(Coin coin) {
        AppTrackings.logEvent("favourites", "on_favourites_action", "added_" + TrackingConstants.Favourites.getCoinSuffixForTracking(coin));
        sharedPreferences.edit().putBoolean(coin.getName() + "_" + coin.getSymbol(), true).apply();
    }

    public static void storeCoin(PresetFavourite coin) {
        String key = coin.getCoinName() + "_" + coin.getCoinSymbol();
        sharedPreferences.edit().putBoolean(key, true).apply();
    }

    public static void removeCoin(Coin coin) {
        AppTrackings.logEvent("favourites", "on_favourites_action", "removed_" + TrackingConstants.Favourites.getCoinSuffixForTracking(coin));
        sharedPreferences.edit().remove(coin.getName() + "_" + coin.getSymbol()).apply();
    }

    public static boolean isInFavourites(Coin coin) {
        return sharedPreferences.getBoolean(coin.getName() + "_" + coin.getSymbol(), false);
    }
}
