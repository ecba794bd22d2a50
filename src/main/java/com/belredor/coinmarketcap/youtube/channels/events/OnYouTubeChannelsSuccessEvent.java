/*
 * Carries a successful, already sorted channel response from the repository callback to the
 * fragment's main-thread handler via EventBus.
 */
package com.belredor.coinmarketcap.youtube.channels.events;

import com.google.api.services.youtube.model.ChannelListResponse;

public class OnYouTubeChannelsSuccessEvent {

    /**
     * The response is kept by reference, so the fragment sees the same sorted list.
     */
    private final ChannelListResponse response;

    public OnYouTubeChannelsSuccessEvent(ChannelListResponse response) {
        this.response = response;
    }

    public ChannelListResponse getResponse() {
        return response;
    }
}
