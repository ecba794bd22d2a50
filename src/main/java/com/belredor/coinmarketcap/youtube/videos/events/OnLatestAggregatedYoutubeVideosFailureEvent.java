package com.belredor.coinmarketcap.youtube.videos.events;

/**
 * Posted sticky when fetching a channel's videos fails; it carries only the channel's id.
 */
public class OnLatestAggregatedYoutubeVideosFailureEvent {

    private final String channelId;

    public OnLatestAggregatedYoutubeVideosFailureEvent(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
