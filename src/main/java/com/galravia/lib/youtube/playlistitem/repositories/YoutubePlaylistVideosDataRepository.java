/*
 * Fetches the items of one YouTube playlist with the YouTube Data API client and reports the
 * outcome through a Listener. Each call posts its work to the app's background thread, so the
 * caller returns at once and the Listener runs on that thread rather than the caller's; the items
 * screen relays results to its views through the event bus. A response without items counts as a
 * failure, the same as a network error.
 */
package com.galravia.lib.youtube.playlistitem.repositories;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.galravia.app.AppApplication;
import com.galravia.lib.core_components.AppThreads;
import com.galravia.lib.youtube.YoutubeConnector;
import com.galravia.lib.youtube.playlistitem.models.YouTubePlaylistItemsWrapper;

import java.io.IOException;

public class YoutubePlaylistVideosDataRepository
{
    private YouTube    youtube = YoutubeConnector.getInstance();

    private AppThreads appThreads = AppApplication.getInstance().getAppThreads();
    public YoutubePlaylistVideosDataRepository() {}


    public void getVideosOfPlaylist( final String playlistId, final boolean forceFromNetwork, final Listener listener )
    {
        appThreads.postToBackgroundThread( () ->
                                           {
                                               try
                                               {
                                                   // Asks for both the snippet part (title,
                                                   // description, thumbnails, publish time) and the
                                                   // contentDetails part (video id), because the
                                                   // adapter reads both.
                                                   final YouTube.PlaylistItems.List req =
                                                           youtube.playlistItems().list(
                                                                   "snippet,contentDetails" );
                                                   req.setKey( "YOUR_YOUTUBE_API_KEY" );
                                                   // Only the first page of at most 10 items is
                                                   // requested; no page token is set, so items past
                                                   // those 10 are not fetched.
                                                   req.setMaxResults( 10L );
                                                   req.setPlaylistId( playlistId );
                                                   PlaylistItemListResponse response = req.execute();
                                                   // A null response, a null item list and an empty
                                                   // list are all reported as failure, so the screen
                                                   // shows its no-data text instead of an empty list.
                                                   if ( response == null || response.getItems() == null ||
                                                           response.getItems().isEmpty() )
                                                   {
                                                       listener.onFailure();
                                                       return;
                                                   }
                                                   listener.onSuccess( new YouTubePlaylistItemsWrapper( response ) );
                                               }
                                               catch ( IOException e )
                                               {
                                                   e.printStackTrace();
                                                   listener.onFailure();
                                               }
                                           } );
    }

    public interface Listener
    {
        void onSuccess( YouTubePlaylistItemsWrapper resp );

        void onFailure();
    }
}
