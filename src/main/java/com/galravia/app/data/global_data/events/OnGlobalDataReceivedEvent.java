/*
 * Carries a GlobalDataResponse to EventBus subscribers; a null response means the load failed.
 */
package com.galravia.app.data.global_data.events;

import com.galravia.app.data.global_data.model.GlobalDataResponse;

public class OnGlobalDataReceivedEvent {

    private GlobalDataResponse globalDataResponse;

    public OnGlobalDataReceivedEvent(GlobalDataResponse globalDataResponse) {
        this.globalDataResponse = globalDataResponse;
    }

    public GlobalDataResponse getGlobalDataResponse() {
        return globalDataResponse;
    }
}
