/*
 * Lists the Home coin-count choices, each with a dialog row id, the text stored in preferences and
 * a numeric count; ALL carries Integer.MAX_VALUE as its count.
 */
package com.galravia.app.ui.common.filtering.total_coins_to_show;

public enum HomeTotalCoinsCountState {
    ALL(0, "All", Integer.MAX_VALUE),
    FIFTY(1, "50", 50),
    ONE_HUNDRED(2, "100", 100),
    FIVE_HUNDRED(3, "500", 500);

    private int id;
    private String countText;
    private int countNumber;

    HomeTotalCoinsCountState(int id, String countText, int countNumber) {
        this.id = id;
        this.countText = countText;
        this.countNumber = countNumber;
    }

    /**
     * Both lookups scan values() and fall back to ONE_HUNDRED when nothing matches, for example id
     * 7 or text "20".
     */
    public static HomeTotalCoinsCountState getCoinsToDisplayById(int id) {
        for (HomeTotalCoinsCountState state : HomeTotalCoinsCountState.values())
            if (state.getId() == id) return state;
        return ONE_HUNDRED;
    }

    /**
     * Matching is case-sensitive, so "all" does not find ALL and yields ONE_HUNDRED.
     */
    public static HomeTotalCoinsCountState getCoinsToDisplayByValueState(String countText) {
        for (HomeTotalCoinsCountState state : HomeTotalCoinsCountState.values())
            if (state.getCountText().equals(countText)) return state;
        return ONE_HUNDRED;
    }

    public int getId() {
        return id;
    }

    public String getCountText() {
        return countText;
    }

    public int getCountNumber() {
        return countNumber;
    }
}
