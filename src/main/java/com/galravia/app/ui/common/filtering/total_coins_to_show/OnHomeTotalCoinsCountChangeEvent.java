package com.galravia.app.ui.common.filtering.total_coins_to_show;

/**
 * Event that signals the change of selected total number of coins to display on Home Screen
 */
public class OnHomeTotalCoinsCountChangeEvent {
}
