/*
 * Holds one parsed global market response as a single event object; the getter returns the same
 * reference that was given to the constructor.
 */
package com.belredor.coinmarketcap.global_data.events;

import com.belredor.coinmarketcap.global_data.model.GlobalDataResponse;

public class OnGlobalDataReceivedEvent {

    private GlobalDataResponse globalDataResponse;

    public OnGlobalDataReceivedEvent(GlobalDataResponse globalDataResponse) {
        this.globalDataResponse = globalDataResponse;
    }

    public GlobalDataResponse getGlobalDataResponse() {
        return globalDataResponse;
    }
}
