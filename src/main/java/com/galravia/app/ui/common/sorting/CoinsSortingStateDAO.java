/*
 * Keeps the chosen coin sorting for each section in the app's default SharedPreferences, stored as
 * the SortingState id string. Reads go through getStateStringId, which also converts a value held
 * as an int. Reading an int as a String throws ClassCastException, so the int is read instead,
 * translated through the position map and written back as the id under the same key. After that,
 * reads take the string path.
 */
package com.galravia.app.ui.common.sorting;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the state of the selected coins sorting.
 * <p>
 * example: {@link SortingState#RANK_ASC} sorts the coins by ASC rank
 */
public class CoinsSortingStateDAO {
    private static final String SELECTED_ALL_COINS_SORTING_STATE_PREF = "selected_sorting_state";
    private static final String SELECTED_FAVOURITES_SORTING_STATE_PREF = "selected_sorting_state_favourites";
    /**
     * Used both as the string default and, through its position 0, as the int default of the int
     * read.
     */
    private static final SortingState SORTING_STATE_DEFAULT = SortingState.RANK_ASC;
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();
    // The selected sorting used to be stored as a position; it is now stored as the state id.
    // These maps translate legacy stored positions for backwards compatibility.
    private static Map<Integer, SortingState> mMappedSortingPosWithState = new HashMap<Integer, SortingState>() {{
        put(0, SortingState.RANK_ASC);
        put(1, SortingState.RANK_DESC);
        put(2, SortingState.NAME_ASC);
        put(3, SortingState.NAME_DESC);
        put(4, SortingState.PRICE_ASC);
        put(5, SortingState.PRICE_DESC);
        put(6, SortingState.MARKET_CAP_ASC);
        put(7, SortingState.MARKET_CAP_DESC);
        put(8, SortingState.CHANGE_ASC);
        put(9, SortingState.CHANGE_DESC);
        put(10, SortingState.VOLUME_ASC);
        put(11, SortingState.VOLUME_DESC);
    }};
    private static Map<SortingState, Integer> mMappedSortingStateWithPos = new HashMap<SortingState, Integer>() {{
        put(SortingState.RANK_ASC, 0);
        put(SortingState.RANK_DESC, 1);
        put(SortingState.NAME_ASC, 2);
        put(SortingState.NAME_DESC, 3);
        put(SortingState.PRICE_ASC, 4);
        put(SortingState.PRICE_DESC, 5);
        put(SortingState.MARKET_CAP_ASC, 6);
        put(SortingState.MARKET_CAP_DESC, 7);
        put(SortingState.CHANGE_ASC, 8);
        put(SortingState.CHANGE_DESC, 9);
        put(SortingState.VOLUME_ASC, 10);
        put(SortingState.VOLUME_DESC, 11);
    }};

    /**
     * @return sorting state stored as a legacy position for the given section.
     */
    @Deprecated
    private static SortingState getState(CoinsConfigsLayout.Section sectionPosition) {
        // Reached only from the ClassCastException path, where the key already holds a non-String
        // value.
        int selectedSortingState = mSharedPreferences.getInt(getKeyBySection(sectionPosition), mMappedSortingStateWithPos.get(SORTING_STATE_DEFAULT));
        return mMappedSortingPosWithState.get(selectedSortingState);
    }

    public static SortingState getStateStringId(CoinsConfigsLayout.Section sectionPosition) {
        String sortingState;
        try {
            // A key that was never written returns the default id "Rank LH", which resolves to
            // RANK_ASC.
            sortingState = mSharedPreferences.getString(getKeyBySection(sectionPosition), SORTING_STATE_DEFAULT.getId());
        } catch (ClassCastException classCastException) {
            // Example: a stored int 5 maps to PRICE_DESC, whose id "Price" replaces the int, so
            // the next call returns PRICE_DESC without the exception.
            sortingState = getState(sectionPosition).getId();
            // once the state id is stored, the legacy position is no longer read
            storeStateId(sortingState, sectionPosition);
        }
        return SortingState.getSortingStateById(sortingState);
    }

    public static int getStatePositionBasedOnState(SortingState sortingState) {
        // The map holds every SortingState, so each state yields its position; for example,
        // MARKET_CAP_DESC gives 7.
        return mMappedSortingStateWithPos.get(sortingState);
    }

    public static void storeStateId(String stateId, CoinsConfigsLayout.Section position) {
        mSharedPreferences.edit().putString(getKeyBySection(position), stateId).apply();
    }

    private static String getKeyBySection(CoinsConfigsLayout.Section section) {
        // Sections other than ALL_COINS and FAVOURITES share the all-coins key.
        switch (section) {
            case ALL_COINS:
                return SELECTED_ALL_COINS_SORTING_STATE_PREF;
            case FAVOURITES:
                return SELECTED_FAVOURITES_SORTING_STATE_PREF;
            default:
                return SELECTED_ALL_COINS_SORTING_STATE_PREF;
        }
    }
}
