/*
 * Persists the chosen coin count as its text in the app's default shared preferences and reads it
 * back as a state.
 */
package com.galravia.app.ui.main_features.heroes_zeroes.coins_count_state;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public class TopCoinsCountStateDAO {
    private static final String SELECTED_HEROES_ZEROES_COUNT_LIST_KEY = "selected_heroes_zeroes_to_show_count_list";
    /**
     * Fetched once when the class loads, so the application instance must already exist by then.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    public static void storeState(String countText) {
        mSharedPreferences.edit().putString(SELECTED_HEROES_ZEROES_COUNT_LIST_KEY, countText).apply();
    }

    /**
     * With nothing stored, the default "30" yields THIRTY.
     */
    public static TopCoinsCountState getState() {
        return TopCoinsCountState.getCoinsToDisplayByValueState(
                mSharedPreferences.getString(SELECTED_HEROES_ZEROES_COUNT_LIST_KEY, TopCoinsCountState.THIRTY.getCountText())
        );
    }
}
