/*
 * Fixed set of coin counts, each with a list id, stored text and numeric value, plus lookups that
 * map an id or stored text back to a state, falling back to THIRTY when nothing matches.
 */
package com.galravia.app.ui.main_features.heroes_zeroes.coins_count_state;

public enum TopCoinsCountState {
    /**
     * Ids run 0 to 11 in declaration order, the same as each constant's ordinal.
     */
    TEN(0, "10", 10),
    TWENTY(1, "20", 20),
    THIRTY(2, "30", 30),
    FORTY(3, "40", 40),
    FIFTY(4, "50", 50),
    SIXTY(5, "60", 60),
    SEVENTY(6, "70", 70),
    EIGHTY(7, "80", 80),
    NINETY(8, "90", 90),
    ONE_HUNDRED(9, "100", 100),
    ONE_HUNDRED_FIFTY(10, "150", 150),
    TWO_HUNDRED(11, "200", 200);

    private int id;
    private String countText;
    private int countNumber;

    TopCoinsCountState(int id, String countText, int countNumber) {
        this.id = id;
        this.countText = countText;
        this.countNumber = countNumber;
    }

    /**
     * Linear scan over every constant; for example id 12 matches none and returns THIRTY.
     */
    public static TopCoinsCountState getCoinsToDisplayById(int id) {
        for (TopCoinsCountState state : TopCoinsCountState.values()) {
            if (state.getId() == id) {
                return state;
            }
        }
        return THIRTY;
    }

    /**
     * Exact text match, so "30" gives THIRTY, while "030" or null match nothing and also end at
     * THIRTY.
     */
    public static TopCoinsCountState getCoinsToDisplayByValueState(String countText) {
        for (TopCoinsCountState state : TopCoinsCountState.values()) {
            if (state.getCountText().equals(countText)) {
                return state;
            }
        }
        return THIRTY;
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
