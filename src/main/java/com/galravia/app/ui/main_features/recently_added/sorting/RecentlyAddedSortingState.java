/*
 * Sorting options for the recently added list. Each has a numeric id that matches its dialog row
 * and a name that is stored in preferences.
 */
package com.galravia.app.ui.main_features.recently_added.sorting;

public enum RecentlyAddedSortingState {

  DATE_ASC(0, "Date ASC"),
  DATE_DESC(1, "Date DESC");

  private final int mId;
  private final String mSortingName;

  RecentlyAddedSortingState(int id, String sortingName) {
    this.mId = id;
    mSortingName = sortingName;
  }

  public String getSortingName() {
    return mSortingName;
  }

  public int getId() {
    return mId;
  }

  /**
   * Matching is case-insensitive. An unknown or null name falls back to the DAO default, DATE_ASC,
   * and so does an unknown id below.
   */
  public static RecentlyAddedSortingState getSortingStateByName(String name) {
    for (RecentlyAddedSortingState state : values()) {
      if (state.getSortingName().equalsIgnoreCase(name)) {
        return state;
      }
    }
    return RecentlyAddedSortingDAO.SORTING_STATE_RECENTLY_ADDED_DEFAULT;
  }

  public static RecentlyAddedSortingState getSortingStateById(int id) {
    for (RecentlyAddedSortingState state : values()) {
      if (state.getId() == id) {
        return state;
      }
    }
    return RecentlyAddedSortingDAO.SORTING_STATE_RECENTLY_ADDED_DEFAULT;
  }

}
