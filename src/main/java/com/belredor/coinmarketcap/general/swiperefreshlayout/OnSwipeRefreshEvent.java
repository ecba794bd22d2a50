/*
 * Event object that carries which home screen state a swipe refresh belongs to.
 */
package com.belredor.coinmarketcap.general.swiperefreshlayout;

import com.belredor.coinmarketcap.homescreen.HomeActivity;

public class OnSwipeRefreshEvent {

    /**
     * There is no setter, so the state is fixed at construction.
     */
    private HomeActivity.ScreenState mScreenState;

    public OnSwipeRefreshEvent(HomeActivity.ScreenState screenState) {
        mScreenState = screenState;
    }

    public HomeActivity.ScreenState getScreenState() {
        return mScreenState;
    }
}
