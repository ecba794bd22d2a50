/*
 * Lists three display modes. Each has an id used by ViewTypeDAO.getStateById, a state string
 * persisted in preferences and a label string resource.
 */
package com.galravia.app.ui.main_features.all_coins;

import androidx.annotation.StringRes;

import com.galravia.app.R;

public enum ViewTypeState {
    
    /**
     * The persisted string for SIMPLE_LIST is "LIST", not the constant's name, so stored values
     * must be compared through getState.
     */
    SIMPLE_LIST(0, "LIST", R.string.simple_list),
    DETAILED_LIST(1, "DETAILED_LIST", R.string.detailed_list),
    GRID(2, "GRID", R.string.grid);
    
    private int mId;
    private String mState;
    private @StringRes
    int stringResId;
    
    ViewTypeState(int id, String displayViewAs, @StringRes int stringRes) {
        mId = id;
        mState = displayViewAs;
        stringResId = stringRes;
    }
    
    public int getId() {
        return mId;
    }
    
    public String getState() {
        return mState;
    }
    
    /**
     * Matching is on the state string; null or unknown input gives SIMPLE_LIST.
     */
    public static ViewTypeState getViewType(String state) {
        for (ViewTypeState viewTypeState : ViewTypeState.values()) {
            if (viewTypeState.getState().equals(state)) {
                return viewTypeState;
            }
        }
        return SIMPLE_LIST;
    }
    
    @StringRes
    public int getLabelResId() {
        return stringResId;
    }
}
