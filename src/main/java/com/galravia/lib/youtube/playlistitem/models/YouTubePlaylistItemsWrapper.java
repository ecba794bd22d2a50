/*
 * Thin holder around one PlaylistItemListResponse, passed from the repository's success callback
 * into the success event so subscribers can read the returned items.
 */
package com.galravia.lib.youtube.playlistitem.models;

import com.google.api.services.youtube.model.PlaylistItemListResponse;

public class YouTubePlaylistItemsWrapper
{
    private PlaylistItemListResponse response;


    public YouTubePlaylistItemsWrapper( PlaylistItemListResponse response )
    {
        this.response = response;
    }


    public PlaylistItemListResponse getResponse()
    {
        return response;
    }
}
