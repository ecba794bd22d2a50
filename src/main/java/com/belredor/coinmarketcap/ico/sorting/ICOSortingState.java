/*
 * Defines the two ICO sort orders, each with a list-position id and a stored name, plus lookups
 * from either one back to the constant.
 */
package com.belredor.coinmarketcap.ico.sorting;

public enum ICOSortingState {
  NAME(0, "Name"),
  TIME_REMAINING(1, "Time");

  private final int mId;
  private final String mSortingName;

  ICOSortingState(int mId, String mSortingName) {
    this.mId = mId;
    this.mSortingName = mSortingName;
  }

  /**
   * Unknown ids, e.g. 5, give TIME_REMAINING rather than the preference default NAME.
   */
  public static ICOSortingState getSortingStateById(int id) {
    for (ICOSortingState type : ICOSortingState.values()) {
      if (type.getId() == id) {
        return type;
      }
    }
    return TIME_REMAINING;
  }

  /**
   * The match ignores case, so "time" finds TIME_REMAINING. A null or unmatched name also gives
   * TIME_REMAINING.
   */
  public static ICOSortingState getSortingStateByName(String name) {
    for (ICOSortingState type : ICOSortingState.values()) {
      if (type.getSortingName().equalsIgnoreCase(name)) {
        return type;
      }
    }
    return TIME_REMAINING;
  }

  public int getId() {
    return mId;
  }

  public String getSortingName() {
    return mSortingName;
  }

}
