/*
 * Signals, with no payload, that fetching channels failed.
 */
package com.belredor.coinmarketcap.youtube.channels.events;

public class OnYoutubeChannelsFailureEvent {

    public OnYoutubeChannelsFailureEvent() {
    }
}
