/*
 * Sorts the channel list of a response in place, by title, ignoring case (titles are upper-cased
 * with English rules). The response object itself is modified, and a missing snippet or title
 * throws.
 */
package com.belredor.coinmarketcap.youtube.channels;

import com.google.api.services.youtube.model.ChannelListResponse;

import java.util.Collections;
import java.util.Locale;

public class YoutubeChannelsUtils {

    public static void sortByName(ChannelListResponse channelsResponse) {
        Collections.sort(channelsResponse.getItems(), (channel, channel2) -> channel.getSnippet().getTitle().toUpperCase(Locale.ENGLISH).compareTo(channel2.getSnippet().getTitle().toUpperCase(Locale.ENGLISH)));
    }
}
