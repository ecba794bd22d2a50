/*
 * Asks the list showing the carried ICO state to refresh its data.
 */
package com.belredor.coinmarketcap.ico.events;

import com.belredor.coinmarketcap.ico.service.ICOState;

public class OnICOSwipeRefreshEvent {

    private ICOState icoState;

    public OnICOSwipeRefreshEvent(ICOState icoState) {
        this.icoState = icoState;
    }

    public ICOState getIcoState() {
        return icoState;
    }

}
