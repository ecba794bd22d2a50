/*
 * Event naming the category that has just become selected, so that the fragment for that category
 * can reset its search box.
 */
package com.galravia.app.ui.main_features.deadCoins.events;

import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsCategory;

public class OnDeadCoinsCategoryChangedEvent {
    private final DeadCoinsCategory category;

    public OnDeadCoinsCategoryChangedEvent(DeadCoinsCategory category) {
        this.category = category;
    }

    public DeadCoinsCategory getCategory() {
        return category;
    }
}
