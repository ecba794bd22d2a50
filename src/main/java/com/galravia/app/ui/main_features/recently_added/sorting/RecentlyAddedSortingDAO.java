package com.galravia.app.ui.main_features.recently_added.sorting;

import android.content.SharedPreferences;

import com.galravia.app.AppApplication;

/**
 * Keeps the chosen sort order as its display name, not its id, in the app's default
 * SharedPreferences.
 */
public class RecentlyAddedSortingDAO {

  // sorting state used when nothing has been stored yet
  public static final RecentlyAddedSortingState SORTING_STATE_RECENTLY_ADDED_DEFAULT = RecentlyAddedSortingState.DATE_ASC;

  // shared preference name + key value
  private static final String SELECTED_SORTING_STATE_RECENTLY_ADDED_PREF = "selected_sorting_state_recently_added";

  // SharedPreferences instance
  private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getDefaultSharedPreferences();

  /**
   * Stores the sorting state to {@link SharedPreferences}.
   *
   * @param sortingName String
   */
  public static void storeState(String sortingName) {
    // apply() writes to disk asynchronously, but retrieveState sees the new value immediately.
    mSharedPreferences.edit().putString(SELECTED_SORTING_STATE_RECENTLY_ADDED_PREF, sortingName).apply();
  }

  /**
   * Retrieves the sorting state from {@link SharedPreferences}.
   *
   * @return {@link RecentlyAddedSortingState}.
   */
  public static RecentlyAddedSortingState retrieveState() {
    // A missing or unrecognised name resolves to SORTING_STATE_RECENTLY_ADDED_DEFAULT through
    // getSortingStateByName.
    return RecentlyAddedSortingState.getSortingStateByName(
            mSharedPreferences.getString(SELECTED_SORTING_STATE_RECENTLY_ADDED_PREF, SORTING_STATE_RECENTLY_ADDED_DEFAULT.getSortingName())
    );
  }
}
