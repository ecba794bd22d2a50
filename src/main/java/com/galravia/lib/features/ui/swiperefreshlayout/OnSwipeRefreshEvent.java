package com.galravia.lib.features.ui.swiperefreshlayout;

/**
 * Posted sticky when the user swipes a coins list to refresh. It carries no data: subscribers
 * only learn that a refresh was asked for.
 */
public class OnSwipeRefreshEvent {
}
