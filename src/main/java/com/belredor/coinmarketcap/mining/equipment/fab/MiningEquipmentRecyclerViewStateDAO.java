/*
 * Saves and restores the mining equipment list's chosen view type in the app's shared preferences
 * under one key, converting through ViewType's string form. The enum has no constants and only
 * serves as a holder for static members.
 */
package com.belredor.coinmarketcap.mining.equipment.fab;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.all_coins.ViewType;

public enum MiningEquipmentRecyclerViewStateDAO {
    ;

    private static final ViewType MINING_EQUIPMENT_DEFAULT_VIEW_STATE = ViewType.LIST;

    private static final String MINING_EQUIPMENT_VIEW_STATE = "selected_mining_equipment_recyclerView_state";

    /**
     * Read once when the class initialises, so the application instance must already exist before
     * either method is first called.
     */
    private final static SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

    public static ViewType getState() {
        // With nothing stored yet, the default LIST string is read and converted back, so a fresh
        // install shows the compact list.
        String state = mSharedPreferences.getString(MINING_EQUIPMENT_VIEW_STATE, MINING_EQUIPMENT_DEFAULT_VIEW_STATE.getState());
        return ViewType.getViewType(state);
    }

    public static void storeState(ViewType viewState) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getState call right after already sees the new value.
        mSharedPreferences.edit().putString(MINING_EQUIPMENT_VIEW_STATE, viewState.getState()).apply();
    }
}
