/*
 * Persists the top-coin count as the state's text under one preference key. getState turns that
 * text back into a state.
 */
package com.belredor.coinmarketcap.heroes_zeroes.coins_count_state;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public class TopCoinsCountStateDAO {

    /**
     * Fetched once when the class is initialised, so AppApplication's instance must already exist
     * before this class is first used.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

    private static final String SELECTED_HEROES_ZEROES_COUNT_LIST_KEY = "selected_heroes_zeroes_to_show_count_list";

    public static TopCoinsCountState getState() {
        // A missing key defaults to "30", which maps to THIRTY.
        String stringState = mSharedPreferences.getString(SELECTED_HEROES_ZEROES_COUNT_LIST_KEY, TopCoinsCountState.THIRTY.getCountText());

        return TopCoinsCountState.getCoinsToDisplayByValueState(stringState);
    }

    /**
     * Accepts any string; getState later maps an unrecognised value to THIRTY. apply updates
     * memory at once and writes to disk in the background.
     */
    public static void storeState(String stringValue) {
        mSharedPreferences
                .edit()
                .putString(SELECTED_HEROES_ZEROES_COUNT_LIST_KEY, stringValue)
                .apply();
    }
}
