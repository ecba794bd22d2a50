/*
 * Persists the chosen coin-list layout in the application's SharedPreferences as the ViewType
 * state string. The same key may instead hold an int position, ordered GRID 0, LIST 1,
 * DETAILED_LIST 2 rather than by ViewType ids; getState then reads it through the position maps
 * and rewrites it as a string. A separate boolean records the view-state migration status.
 */
package com.belredor.coinmarketcap.all_coins;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum with no constants cannot be instantiated, leaving only the static members.
 */
public enum ViewTypeDAO {
    ;

    private static final String VIEW_STATE_MIGRATION_STATUS = "view_state_migration_status";
    private static final ViewType VIEW_TYPE_STATE_DEFAULT = ViewType.LIST;
    private static final String VIEW_TYPE_STATE_PREF = "all_coins_selected_view_type_state";
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();
    private static final Map<Integer, ViewType> mMappedViewTypePosWithState = new HashMap<Integer, ViewType>() {{
        put(0, ViewType.GRID);
        put(1, ViewType.LIST);
        put(2, ViewType.DETAILED_LIST);
    }};
    private static final Map<ViewType, Integer> mMappedViewTypeWithPos = new HashMap<ViewType, Integer>() {{
        put(ViewType.GRID, 0);
        put(ViewType.LIST, 1);
        put(ViewType.DETAILED_LIST, 2);
    }};

    public static ViewType getState() {
        String viewTypeState;
        try {
            // SharedPreferences throws ClassCastException when the key holds an int; that int is
            // then converted via getStateOld and replaced by its string.
            viewTypeState = mSharedPreferences.getString(VIEW_TYPE_STATE_PREF, VIEW_TYPE_STATE_DEFAULT.getState());
        } catch (ClassCastException e) {
            // the state may still be stored as an int. Do not remove this
            ViewType oldViewType = getStateOld();
            viewTypeState = oldViewType.getState();
            //store as string instead of INT
            storeState(oldViewType);
        }
        return ViewType.getViewType(viewTypeState);
    }

    @Deprecated
    public static ViewType getStateOld() {
        // The default goes through the map, LIST to 1, so a missing key yields LIST; an int
        // outside 0 to 2 maps to null.
        int viewTypePos = mSharedPreferences.getInt(VIEW_TYPE_STATE_PREF, mMappedViewTypeWithPos.get(VIEW_TYPE_STATE_DEFAULT));
        return mMappedViewTypePosWithState.get(viewTypePos);
    }

    public static boolean isViewStateMigrated() {
        return mSharedPreferences.getBoolean(VIEW_STATE_MIGRATION_STATUS, false);
    }

    public static void storeState(ViewType state) {
        mSharedPreferences.edit().putString(VIEW_TYPE_STATE_PREF, state.getState()).apply();
    }

    public static void storeViewStateMigrationStatus(boolean status) {
        mSharedPreferences.edit().putBoolean(VIEW_STATE_MIGRATION_STATUS, status).apply();
    }

}
