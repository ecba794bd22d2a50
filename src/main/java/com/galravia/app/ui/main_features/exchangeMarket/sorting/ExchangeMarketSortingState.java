/*
 * Each sort option pairs a numeric id, used as its position in the sorting dialog, with a name
 * that is stored as the preference value; the two lookups map either one back to a constant.
 */
package com.galravia.app.ui.main_features.exchangeMarket.sorting;

/**
 * enum that represents the options by which the coin pairs can be sorted in an Exchange Market
 */
public enum ExchangeMarketSortingState {
    PRICE_HL(0, "Price"),
    CHANGE_HL(1, "Change"),
    VOLUME_HL(2, "Volume 24h"),
    NAME_HL(3, "Name");

    private final int mId;
    private final String mSortingName;




    ExchangeMarketSortingState(int id, String sortingName) {
        mId = id;
        mSortingName = sortingName;
    }

    public String getSortingName() {
        return mSortingName;
    }

    public static ExchangeMarketSortingState getSortingStateByName(String sortingName) {
        for (ExchangeMarketSortingState state : ExchangeMarketSortingState.values()) {
            // Matching ignores case, so a stored "volume 24H" still resolves to VOLUME_HL.
            if (state.getSortingName().equalsIgnoreCase(sortingName)) {
                return state;
            }
        }
        // Any unmatched name, including null, falls back to VOLUME_HL instead of raising an error.
        return VOLUME_HL;
    }

    public static ExchangeMarketSortingState getSortingStateById(int id) {
        for (ExchangeMarketSortingState state : ExchangeMarketSortingState.values()) {
            if (state.getId() == id) {
                return state;
            }
        }
        // Ids outside 0 to 3 also fall back to VOLUME_HL.
        return VOLUME_HL;
    }

    public int getId() {
        return mId;
    }
}
