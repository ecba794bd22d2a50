package com.belredor.coinmarketcap.youtube.videos.events;

/**
 * Posted sticky when fetching a channel's videos fails; it carries no data.
 */
public class OnLatestAggregatedYoutubeVideosFailureEvent {
}
