/*
 * Sort orders for the recently added list. Each has a numeric id, used as its position in the
 * dialog list, and a name, used as the persisted preference value.
 */
package com.belredor.coinmarketcap.recently_added.sorting;

public enum RecentlyAddedSortingState {
    DATE_ASC(0, "Date ASC"),
    DATE_DESC(1, "Date DESC");


    final private int mId;
    final private String mSortingName;

    RecentlyAddedSortingState(final int id, final String sortingName) {
        mId = id;
        mSortingName = sortingName;
    }

    /**
     * Linear search over the values. An id with no match, such as 5, yields the default DATE_ASC
     * rather than null.
     */
    public static RecentlyAddedSortingState getSortingStateById(final int id) {
        for (RecentlyAddedSortingState sortingState : RecentlyAddedSortingState.values()) {
            if (sortingState.getId() == id)
                return sortingState;
        }

        // Reading this constant initializes RecentlyAddedSortingDAO, which loads the shared
        // preferences.
        return RecentlyAddedSortingDAO.SORTING_STATE_RECENTLY_ADDED_DEFAULT;
    }

    /**
     * Matching ignores case. A null or unknown name returns the default, because
     * equalsIgnoreCase(null) is false.
     */
    public static RecentlyAddedSortingState getSortingStateByName(final String sortingName) {
        for (RecentlyAddedSortingState sortingState : RecentlyAddedSortingState.values()) {
            if (sortingState.getSortingName().equalsIgnoreCase(sortingName))
                return sortingState;
        }

        return RecentlyAddedSortingDAO.SORTING_STATE_RECENTLY_ADDED_DEFAULT;
    }

    public int getId() {
        return mId;
    }

    public String getSortingName() {
        return mSortingName;
    }
}
