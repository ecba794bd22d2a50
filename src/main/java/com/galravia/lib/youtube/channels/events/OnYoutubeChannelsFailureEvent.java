package com.galravia.lib.youtube.channels.events;

/**
 * This Event is posted when the YoutubeChannelsDataRepository fails to retrieve the youtube channels data.
 */

public class OnYoutubeChannelsFailureEvent {
}
