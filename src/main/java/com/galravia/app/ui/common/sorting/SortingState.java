/*
 * Lists the twelve sort orders. Each has a position that matches its dialog row and the int form
 * read by CoinsSortingStateDAO, an id that is the string persisted in preferences, and a display
 * label.
 */
package com.galravia.app.ui.common.sorting;

public enum SortingState {
    RANK_ASC(0, "Rank LH", "Rank ASC"),
    RANK_DESC(1, "Rank" , "Rank DESC"),
    NAME_ASC(2, "Name LH", "Name ASC"),
    NAME_DESC(3, "Name", "Name DESC"),
    PRICE_ASC(4, "Price LH", "Price ASC"),
    PRICE_DESC(5, "Price", "Price DESC"),
    MARKET_CAP_ASC(6, "Market Cap LH", "Market Cap ASC"),
    MARKET_CAP_DESC(7, "Market Cap", "Market Cap DESC"),
    CHANGE_ASC(8, "Change LH", "Change ASC"),
    CHANGE_DESC(9, "Change", "Change DESC"),
    VOLUME_ASC(10, "Volume 24h LH", "Volume 24h ASC"),
    VOLUME_DESC(11, "Volume 24h", "Volume 24h DESC");

    private final int position;
    /**
     * Ascending ids end in " LH" while descending ids are the bare name, for example "Price LH"
     * and "Price".
     */
    private final String id;
    private final String label;

    SortingState(int position, String id, String label) {
        this.position = position;
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    /**
     * Case-insensitive: "rank" finds RANK_DESC, while null or an unknown id yields RANK_ASC.
     */
    public static SortingState getSortingStateById(String stateId) {
        for (SortingState state : SortingState.values()) {
            if (state.getId().equalsIgnoreCase(stateId)) return state;
        }
        return RANK_ASC;
    }

    /**
     * A position with no match, such as 12, yields RANK_ASC.
     */
    public static SortingState getSortingStateByPosition(int position) {
        for (SortingState state : SortingState.values()) {
            if (state.getPosition() == position) return state;
        }
        return RANK_ASC;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }
}
