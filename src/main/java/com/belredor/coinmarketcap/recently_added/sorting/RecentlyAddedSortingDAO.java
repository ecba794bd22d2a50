/*
 * Persists the chosen sort order for the recently added list in the application's shared
 * preferences. It stores the state's display name under one key and falls back to DATE_ASC.
 */
package com.belredor.coinmarketcap.recently_added.sorting;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public class RecentlyAddedSortingDAO {
    private static final String SELECTED_SORTING_STATE_RECENTLY_ADDED_PREF = "selected_sorting_state_recently_added";
    public static final RecentlyAddedSortingState SORTING_STATE_RECENTLY_ADDED_DEFAULT = RecentlyAddedSortingState.DATE_ASC;

    /**
     * Fetched once at class initialization, so AppApplication must already have its instance when
     * this class is first touched. That includes a first touch made through the default constant
     * that RecentlyAddedSortingState reads.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

    /**
     * Name matching ignores case, so a stored "date desc" gives DATE_DESC, while a missing or
     * unmatched name gives DATE_ASC.
     */
    public static RecentlyAddedSortingState retrieveState() {
        return RecentlyAddedSortingState.getSortingStateByName(mSharedPreferences.getString(SELECTED_SORTING_STATE_RECENTLY_ADDED_PREF, SORTING_STATE_RECENTLY_ADDED_DEFAULT.getSortingName()));
    }

    public static void storeState(String sortingName) {
        mSharedPreferences.edit().putString(SELECTED_SORTING_STATE_RECENTLY_ADDED_PREF, sortingName).apply();
    }
}
