/*
 * Keeps the chosen sort order in shared preferences and converts an older format in which the same
 * key held an int position. Positions map to states through two hand-written tables whose
 * numbering differs from SortingState ids: position 4 is NAME_LH here, while id 4 is VOLUME_HL.
 * getStateString reads the name form; when the key still holds an int, it decodes the int through
 * the tables and rewrites the key as a name. A separate boolean flag stores a migration status.
 */
package com.belredor.coinmarketcap.general.sorting;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

import java.util.HashMap;
import java.util.Map;

public class SortingStateDAO {

    private static final SharedPreferences mSharedPreferences;
    private static final String SELECTED_SORTING_STATE_PREF;
    private static final String SORTING_STATE_MIGRATION_STATUS;
    private static final SortingState SORTING_STATE_DEFAULT;
    private static Map<Integer, SortingState> mMappedSortingPosWithState;
    private static Map<SortingState, Integer> mMappedSortingStateWithPos;

    static {
        SORTING_STATE_MIGRATION_STATUS = "sorting_state_migration_status";
        SELECTED_SORTING_STATE_PREF = "selected_sorting_state";
        SORTING_STATE_DEFAULT = SortingState.MARKET_CAP_HL;
        mSharedPreferences = AppApplication.getInstance().getSharedPreferences();
        // Maps an old position to a state. It must stay the exact inverse of
        // mMappedSortingStateWithPos, because getState decodes through this map while its default
        // position comes from the other one.
        mMappedSortingPosWithState = new HashMap<Integer, SortingState>() {
            {
                put(0, SortingState.NAME_HL);
                put(1, SortingState.PRICE_HL);
                put(2, SortingState.MARKET_CAP_HL);
                put(3, SortingState.CHANGE_HL);
                put(4, SortingState.NAME_LH);
                put(5, SortingState.PRICE_LH);
                put(6, SortingState.MARKET_CAP_LH);
                put(7, SortingState.CHANGE_LH);
                put(8, SortingState.VOLUME_HL);
                put(9, SortingState.VOLUME_LH);
            }
        };
        // Maps a state to an old position. All ten SortingState constants have an entry, so
        // getStatePositionBasedOnState does not unbox null for any non-null state.
        mMappedSortingStateWithPos = new HashMap<SortingState, Integer>() {
            {
                put(SortingState.NAME_HL, 0);
                put(SortingState.PRICE_HL, 1);
                put(SortingState.MARKET_CAP_HL, 2);
                put(SortingState.CHANGE_HL, 3);
                put(SortingState.NAME_LH, 4);
                put(SortingState.PRICE_LH, 5);
                put(SortingState.MARKET_CAP_LH, 6);
                put(SortingState.CHANGE_LH, 7);
                put(SortingState.VOLUME_HL, 8);
                put(SortingState.VOLUME_LH, 9);
            }
        };
    }

    @Deprecated
    public static SortingState getState() {
        // The default position is 2, which decodes to MARKET_CAP_HL. A stored position outside 0
        // to 9 returns null, and getInt throws ClassCastException if the key holds a string.
        int selection = mSharedPreferences.getInt(SELECTED_SORTING_STATE_PREF, mMappedSortingStateWithPos.get(SORTING_STATE_DEFAULT));
        return mMappedSortingPosWithState.get(selection);
    }

    public static int getStatePositionBasedOnState(SortingState state) {
        return mMappedSortingStateWithPos.get(state);
    }

    public static SortingState getStateString() {
        String sortingName;
        try {
            // getString throws ClassCastException while the key still holds the old int form.
            sortingName = mSharedPreferences.getString(SELECTED_SORTING_STATE_PREF, SORTING_STATE_DEFAULT.getSortingName());
        } catch (ClassCastException e) {
            // an older version stored the sorting position as an int under the same key
            sortingName = getState().getSortingName();
            // Rewriting the key as a string sends later reads down the normal path. For example, a
            // stored int 6 decodes to MARKET_CAP_LH and is saved as "Market Cap LH".
            storeStateName(sortingName);
        }

        // A name that matches no order falls back to MARKET_CAP_HL.
        return SortingState.getSortingStateByName(sortingName);
    }

    /**
     * Reads false until storeSortingStateMigrationStatus(true) has been saved. This class only
     * reads and writes the flag and never checks it itself.
     */
    public static boolean isSortingStateMigrated() {
        return mSharedPreferences.getBoolean(SORTING_STATE_MIGRATION_STATUS, false);
    }

    public static void storeSortingStateMigrationStatus(boolean migrationStatus) {
        mSharedPreferences.edit().putBoolean(SORTING_STATE_MIGRATION_STATUS, migrationStatus).apply();
    }

    @Deprecated
    public static SortingState storeState(int selection) {
        // This writes the int form under the shared key, so the next getStateString call takes the
        // ClassCastException path and converts the value back to a name.
        mSharedPreferences.edit().putInt(SELECTED_SORTING_STATE_PREF, selection).apply();
        // Returns null for a selection outside 0 to 9.
        return mMappedSortingPosWithState.get(selection);
    }

    public static void storeStateName(String sortingStateName) {
        // Overwrites any int stored under the same key, because a preference key holds a single
        // value of one type.
        mSharedPreferences.edit().putString(SELECTED_SORTING_STATE_PREF, sortingStateName).apply();
    }
}
