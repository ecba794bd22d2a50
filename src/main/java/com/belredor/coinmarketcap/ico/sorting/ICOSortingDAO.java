/*
 * Persists the chosen ICO sort order in the app's SharedPreferences, separately for each ICO
 * state, storing the sort's name and reading it back as an ICOSortingState.
 */
package com.belredor.coinmarketcap.ico.sorting;

import android.content.SharedPreferences;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.ico.service.ICOState;

public class ICOSortingDAO {
  private static final String SELECTED_SORTING_STATE_ICO_PREF = "selected_sorting_ico";
  private static final ICOSortingState SORTING_STATE_EXCHANGE_MARKETS_DEFAULT = ICOSortingState.NAME;

  /**
   * Fetched once at class load, so AppApplication's instance must exist before this class is first
   * used.
   */
  private static final SharedPreferences mSharedPreferences =
      AppApplication.getInstance().getSharedPreferences();

  /**
   * The key appends the state string, e.g. "selected_sorting_ico" + "live". With nothing stored,
   * the default "Name" yields NAME, while an unrecognised stored name yields TIME_REMAINING.
   */
  static public ICOSortingState retrieveState(ICOState icoState) {
    final String value = mSharedPreferences.getString(SELECTED_SORTING_STATE_ICO_PREF + icoState.getState(),
        SORTING_STATE_EXCHANGE_MARKETS_DEFAULT.getSortingName());
    return ICOSortingState.getSortingStateByName(value);
  }

  static public void storeState(String state, ICOState icoState) {
    mSharedPreferences.edit().putString(SELECTED_SORTING_STATE_ICO_PREF + icoState.getState(), state).apply();
  }
}
