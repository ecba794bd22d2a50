/*
 * Immutable event holding the merged channel list, posted sticky by the section fragment after a
 * fetch succeeds and read through getWrapper.
 */
package com.galravia.lib.youtube.channels.events;

import com.galravia.lib.youtube.models.YoutubersWrapper;

public class OnYouTubeChannelsSuccessEvent {

    private final YoutubersWrapper response;

    public OnYouTubeChannelsSuccessEvent(YoutubersWrapper response) {
        this.response = response;
    }

    public YoutubersWrapper getWrapper() {
        return response;
    }

}
