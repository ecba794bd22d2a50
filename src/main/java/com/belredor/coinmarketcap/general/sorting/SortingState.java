/*
 * Lists ten sort orders, each with a dialog row id and a name that is stored in preferences. Each
 * LH variant's id is five above its HL counterpart, so HL orders use 0 to 4 and LH orders use 5 to
 * 9. Lookups that find no match return MARKET_CAP_HL.
 */
package com.belredor.coinmarketcap.general.sorting;

public enum SortingState {
    NAME_HL(0, "Name"),
    NAME_LH(5, "Name LH"),
    PRICE_HL(1, "Price"),
    PRICE_LH(6, "Price LH"),
    MARKET_CAP_HL(2, "Market Cap"),
    MARKET_CAP_LH(7, "Market Cap LH"),
    CHANGE_HL(3, "Change"),
    CHANGE_LH(8, "Change LH"),
    VOLUME_HL(4, "Volume 24h"),
    VOLUME_LH(9, "Volume 24h LH");


    private final int mId;
    private final String mSortingName;

    SortingState(int id, String name) {
        mId = id;
        mSortingName = name;
    }

    /**
     * For example, id 8 returns CHANGE_LH, while id 10 or -1 returns MARKET_CAP_HL.
     */
    public static SortingState getSortingStateById(int id) {
        for (SortingState s : SortingState.values()) {
            if (s.getId() == id) {
                return s;
            }
        }
        return MARKET_CAP_HL;
    }

    /**
     * Names are compared ignoring case, so "price lh" yields PRICE_LH. A null name never matches
     * and yields the default.
     */
    public static SortingState getSortingStateByName(String id) {
        for (SortingState s : SortingState.values()) {
            if (s.getSortingName().equalsIgnoreCase(id)) {
                return s;
            }
        }
        return MARKET_CAP_HL;
    }

    public int getId() {
        return mId;
    }

    public String getSortingName() {
        return mSortingName;
    }
}
