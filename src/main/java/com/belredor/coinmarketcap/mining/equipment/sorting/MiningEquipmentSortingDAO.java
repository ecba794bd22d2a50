/*
 * Persists the chosen mining-equipment sort order in the app's shared preferences, storing the
 * state's display name under one key and turning it back into a MiningEquipmentSortingState on
 * read.
 */
package com.belredor.coinmarketcap.mining.equipment.sorting;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

public class MiningEquipmentSortingDAO {

    private static final String SELECTED_SORTING_STATE_MINING_EQUIPMENT_PREF = "selected_sorting_state_mining_equipment";
    private static final MiningEquipmentSortingState SORTING_STATE_EXCHANGE_MARKETS_DEFAULT = MiningEquipmentSortingState.COST_LH;
    /**
     * Fetched once when the class initializes, so AppApplication's instance must already exist
     * before either method is first called.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

    public static MiningEquipmentSortingState retrieveState() {
        // With nothing stored, COST_LH's name is read back, and any stored name that matches no
        // state also resolves to COST_LH.
        final String sortingName = mSharedPreferences.getString(SELECTED_SORTING_STATE_MINING_EQUIPMENT_PREF, SORTING_STATE_EXCHANGE_MARKETS_DEFAULT.getSortingName());
        return MiningEquipmentSortingState.getSortingStateByName(sortingName);
    }

    public static void storeState(String sortingName) {
        mSharedPreferences
                .edit()
                .putString(SELECTED_SORTING_STATE_MINING_EQUIPMENT_PREF, sortingName)
                .apply();
    }
}
