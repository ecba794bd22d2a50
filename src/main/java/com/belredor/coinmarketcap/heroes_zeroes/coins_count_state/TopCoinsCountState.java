/*
 * Lists the selectable top-coin counts, each with a list id, a stored text and a numeric count.
 * Ids run 0 to 11 in declaration order, which lets a list position stand for a state.
 */
package com.belredor.coinmarketcap.heroes_zeroes.coins_count_state;

public enum TopCoinsCountState {
    TEN(0, "10", 10),
    TWENTY(1, "20", 20),
    THIRTY(2, "30",30),
    FORTY (3, "40",40),
    FIFTY (4, "50",50),
    SIXTY (5, "60",60),
    SEVENTY (6, "70",70),
    EIGHTY (7, "80",80),
    NINETY (8, "90",90),
    ONE_HUNDRED (9, "100",100),
    ONE_HUNDRED_FIFTY (10, "150",150),
    TWO_HUNDRED (11, "200",200);

    private int id;
    private String countText;
    private int countNumber;

    TopCoinsCountState(int id, String countText, int countNumber) {
        this.id = id;
        this.countText = countText;
        this.countNumber = countNumber;
    }

    /**
     * Linear search by id; an id outside 0 to 11, such as 12 or -1, returns THIRTY rather than
     * null.
     */
    public static TopCoinsCountState getCoinsToDisplayById(int id) {
        for (TopCoinsCountState state : TopCoinsCountState.values()) {
            if (state.getId() == id) {
                return state;
            }
        }

        return THIRTY;
    }

    public int getCountNumber() {
        return countNumber;
    }

    /**
     * Matches the persisted text exactly, so "25", "030" or an empty string all give THIRTY. A
     * null argument is never dereferenced, because equals is called on the stored text.
     */
    public static TopCoinsCountState getCoinsToDisplayByValueState(String countText) {
        for (TopCoinsCountState state : TopCoinsCountState.values()) {
            if (state.getCountText().equals(countText)) {
                return state;
            }
        }

        return THIRTY;
    }

    public String getCountText() {
        return countText;
    }

    public int getId() {
        return id;
    }
}
