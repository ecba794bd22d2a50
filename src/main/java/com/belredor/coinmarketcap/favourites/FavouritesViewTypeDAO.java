/*
 * An enum with no constants that acts as a static holder for the favourites view type, stored in
 * shared preferences under one key. getState falls back to DETAILED_LIST when nothing is stored.
 * The preferences are fetched from AppApplication once, when the class initialises.
 */
package com.belredor.coinmarketcap.favourites;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.all_coins.ViewType;

public enum FavouritesViewTypeDAO {
    ;

    private static final ViewType VIEW_TYPE_STATE_DEFAULT = ViewType.DETAILED_LIST;
    private static final String VIEW_TYPE_STATE_PREF = "favourites_selected_view_type_state";

    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();

    public static ViewType getState() {
        String storedState = mSharedPreferences.getString(VIEW_TYPE_STATE_PREF, VIEW_TYPE_STATE_DEFAULT.getState());

        return ViewType.getViewType(storedState);
    }

    public static void storeState(ViewType state) {
        mSharedPreferences.edit().putString(VIEW_TYPE_STATE_PREF, state.getState()).apply();
    }
}
