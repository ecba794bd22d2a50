/*
 * Event carrying a category and a chosen sorting type, posted so that the dead coins list for that
 * category re-sorts itself.
 */
package com.galravia.app.ui.main_features.deadCoins.events;

import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsCategory;
import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsSortingType;

/**
 * Each DeadCoinsFragment compares getCategory with its own category, and only the matching
 * fragment asks its presenter to sort.
 */
public class OnDeadCoinSortingStateChangedEvent {
    private final DeadCoinsSortingType sortingType;
    private DeadCoinsCategory category;

    public OnDeadCoinSortingStateChangedEvent(DeadCoinsCategory category, DeadCoinsSortingType sortingType) {
        this.category = category;
        this.sortingType = sortingType;
    }

    public DeadCoinsSortingType getSortingType() {
        return sortingType;
    }

    public DeadCoinsCategory getCategory() {
        return category;
    }
}
