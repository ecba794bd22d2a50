/*
 * Persists the Home coin-count choice as its count text under one key in the app's default
 * SharedPreferences, and reads it back as a HomeTotalCoinsCountState.
 */
package com.galravia.app.ui.common.filtering.total_coins_to_show;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

public class HomeTotalCoinsCountStateDAO {
    private static final String KEY = "selected_home_all_coins_to_show_count_list";
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

    public static void storeState(String countText) {
        mSharedPreferences.edit().putString(KEY, countText).apply();
    }

    public static HomeTotalCoinsCountState getState() {
        // With nothing stored, the default "100" maps to ONE_HUNDRED.
        return HomeTotalCoinsCountState.getCoinsToDisplayByValueState(mSharedPreferences.getString(KEY, HomeTotalCoinsCountState.ONE_HUNDRED.getCountText()));
    }
}
