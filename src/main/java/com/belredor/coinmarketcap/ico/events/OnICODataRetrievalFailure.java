/*
 * Carries the ICO state whose data fetch failed, so only the list showing that state reacts to it.
 */
package com.belredor.coinmarketcap.ico.events;

import com.belredor.coinmarketcap.ico.service.ICOState;

public class OnICODataRetrievalFailure {
    private ICOState icoState;

    public OnICODataRetrievalFailure(ICOState icoState) {
        this.icoState = icoState;
    }

    public ICOState getIcoState() {
        return icoState;
    }
}
