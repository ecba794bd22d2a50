/*
 * Maps sort options to and from integer ids, falling back to DATE_DESC, id 5, whenever a lookup
 * finds no match.
 */
package com.galravia.app.ui.main_features.deadCoins.enums;

/**
 * Sorting options; ids match the item positions of the sorting dialog's list.
 */
public enum DeadCoinsSortingType {
    NAME_ASC(0),
    NAME_DESC(1),
    SYMBOL_ASC(2),
    SYMBOL_DESC(3),
    DATE_ASC(4),
    DATE_DESC(5);

    /**
     * Declared after the constants, so DATE_DESC already exists when this value is read.
     */
    public static final int SORTING_POSITION_DEFAULT = DeadCoinsSortingType.DATE_DESC.getId();
    public static final DeadCoinsSortingType SORTING_CATEGORY_DEFAULT = DeadCoinsSortingType.DATE_DESC;

    private int id;

    DeadCoinsSortingType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the type's own id. Only null matches no constant, and it yields 5.
     */
    public static int getIdByType(DeadCoinsSortingType type) {
        DeadCoinsSortingType[] sortingCategories = DeadCoinsSortingType.values();
        for (DeadCoinsSortingType sortingCategory : sortingCategories) {
            if (sortingCategory == type) {
                return type.getId();
            }
        }

        return SORTING_POSITION_DEFAULT;
    }

    /**
     * Linear search over the six constants: 2 gives SYMBOL_ASC, while 9 or -1 gives DATE_DESC.
     */
    public static DeadCoinsSortingType getTypeById(int id) {
        DeadCoinsSortingType[] sortingCategories = DeadCoinsSortingType.values();
        for (DeadCoinsSortingType sortingCategory : sortingCategories) {
            if (sortingCategory.getId() == id) {
                return sortingCategory;
            }
        }

        return SORTING_CATEGORY_DEFAULT;
    }

}
