/*
 * Sticky event carrying a channel id together with the detailed videos fetched for it, so
 * subscribers can ignore results meant for a different channel.
 */
package com.belredor.coinmarketcap.youtube.videos.events;

import com.google.api.services.youtube.model.Video;

import java.util.List;

public class OnLatestAggregatedYoutubeVideosSuccessEvent {

    private final String channelId;
    private final List<Video> response;

    public OnLatestAggregatedYoutubeVideosSuccessEvent(String channelId, List<Video> response) {
        this.channelId = channelId;
        this.response = response;
    }

    public String getChannelId() {
        return channelId;
    }

    public List<Video> getResponse() {
        return response;
    }
}
