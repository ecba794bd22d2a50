/*
 * Persists the chosen view type for each section in the default SharedPreferences, storing the
 * ViewTypeState's state string. Older stored values are an int position instead. getState detects
 * one through the ClassCastException that getString throws for a non-string value, converts the
 * position through the maps and rewrites it as a string, so the migration happens once per key.
 */
package com.galravia.app.ui.main_features.all_coins;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;

import java.util.HashMap;
import java.util.Map;

public class ViewTypeDAO {
    
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();
    
    private static final String VIEW_TYPE_ALL_COINS_STATE_PREF = "all_coins_selected_view_type_state";
    private static final String VIEW_TYPE_FAVOURITES_STATE_PREF = "favourites_selected_view_type_state";
    private static final ViewTypeState VIEW_TYPE_STATE_DEFAULT = ViewTypeState.DETAILED_LIST;
    
    /**
     * Old-format positions are 0 for GRID, 1 for SIMPLE_LIST and 2 for DETAILED_LIST. These differ
     * from the ViewTypeState ids, so the two numberings must not be mixed.
     */
    private static final Map<Integer, ViewTypeState> mMappedViewTypePosWithState = new HashMap<Integer, ViewTypeState>() {{
        put(0, ViewTypeState.GRID);
        put(1, ViewTypeState.SIMPLE_LIST);
        put(2, ViewTypeState.DETAILED_LIST);
    }};
    
    private static final Map<ViewTypeState, Integer> mMappedViewTypeWithPos = new HashMap<ViewTypeState, Integer>() {{
        put(ViewTypeState.GRID, 0);
        put(ViewTypeState.SIMPLE_LIST, 1);
        put(ViewTypeState.DETAILED_LIST, 2);
    }};
    
    @Deprecated
    public static ViewTypeState getStateOld(CoinsConfigsLayout.Section section) {
        int state_pos_default = mMappedViewTypeWithPos.get(VIEW_TYPE_STATE_DEFAULT);
        // A missing key falls back to the default's position, 2, which gives DETAILED_LIST.
        int state_pos = mSharedPreferences.getInt(getKeyBySection(section), state_pos_default);
        return mMappedViewTypePosWithState.get(state_pos);
    }
    
    /**
     * Reads the stored view type; a value stored as a position in the old format is migrated.
     */
    public static ViewTypeState getState(CoinsConfigsLayout.Section section) {
        String state;
        try {
            state = mSharedPreferences.getString(getKeyBySection(section), VIEW_TYPE_STATE_DEFAULT.getState());
        } catch (ClassCastException e) {
            // Example: a stored int 0 maps to GRID and is rewritten as "GRID", so later reads
            // succeed through getString directly.
            ViewTypeState viewTypeState = getStateOld(section);
            state = viewTypeState.getState();
            
            storeState(viewTypeState, section);
        }
        
        // A missing key yields DETAILED_LIST's string, and an unrecognised string becomes
        // SIMPLE_LIST.
        return ViewTypeState.getViewType(state);
    }
    
    public static void storeState(ViewTypeState viewTypeState, CoinsConfigsLayout.Section section) {
        mSharedPreferences.edit().putString(getKeyBySection(section), viewTypeState.getState()).apply();
    }
    
    /**
     * Matches ViewTypeState ids, not the old preference positions; an unknown id yields
     * SIMPLE_LIST.
     */
    public static ViewTypeState getStateById(int id) {
        for (ViewTypeState viewTypeState : ViewTypeState.values()) {
            if (viewTypeState.getId() == id) {
                return viewTypeState;
            }
        }
        return ViewTypeState.SIMPLE_LIST;
    }
    
    private static String getKeyBySection(CoinsConfigsLayout.Section section) {
        // Every section other than FAVOURITES shares the all-coins key.
        String key = VIEW_TYPE_ALL_COINS_STATE_PREF;
        switch (section) {
            case FAVOURITES:
                key = VIEW_TYPE_FAVOURITES_STATE_PREF;
                break;
            case ALL_COINS:
                key = VIEW_TYPE_ALL_COINS_STATE_PREF;
        }
        return key;
    }
    
}
