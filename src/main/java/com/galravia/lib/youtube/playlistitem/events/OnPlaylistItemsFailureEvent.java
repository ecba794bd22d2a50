/*
 * Data-free marker posted on the event bus when fetching a playlist's items fails or yields no
 * items.
 */
package com.galravia.lib.youtube.playlistitem.events;

public class OnPlaylistItemsFailureEvent
{
}
