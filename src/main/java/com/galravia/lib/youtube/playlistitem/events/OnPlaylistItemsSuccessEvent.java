/*
 * Posted on the event bus when a playlist's items arrive. It carries the wrapped API response,
 * which the items screen unpacks and hands to its adapter.
 */
package com.galravia.lib.youtube.playlistitem.events;

import com.galravia.lib.youtube.playlistitem.models.YouTubePlaylistItemsWrapper;

public class OnPlaylistItemsSuccessEvent
{
    private final YouTubePlaylistItemsWrapper response;


    public OnPlaylistItemsSuccessEvent( YouTubePlaylistItemsWrapper response )
    {
        this.response = response;
    }


    public YouTubePlaylistItemsWrapper getResponse()
    {
        return response;
    }
}
