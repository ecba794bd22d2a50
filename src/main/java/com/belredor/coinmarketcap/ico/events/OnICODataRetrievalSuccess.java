/*
 * Carries a fetched ICO response together with the ICO state it was requested for, so each list
 * can pick out only its own result.
 */
package com.belredor.coinmarketcap.ico.events;

import com.belredor.coinmarketcap.ico.model.ICOResponse;
import com.belredor.coinmarketcap.ico.service.ICOState;

public class OnICODataRetrievalSuccess {

    private ICOState icoState;
    private ICOResponse icoResponse;

    public OnICODataRetrievalSuccess(ICOResponse icoResponse, ICOState icoState) {
        this.icoResponse = icoResponse;
        this.icoState = icoState;
    }

    public ICOState getIcoState() {
        return icoState;
    }

    public ICOResponse getResponse() {
        return icoResponse;
    }

}
