package com.galravia.lib.youtube.channels;

import com.galravia.lib.youtube.models.configs.YoutuberConfigs;

import java.util.Collections;
import java.util.List;

public class YoutubeChannelsUtils {

    /**
     * Sorts the given list in place by each youtuber's 'order', lowest first. Equal orders keep
     * their configured sequence.
     */
    public static void sortByOrder(List<YoutuberConfigs> youtubers) {
        Collections.sort(youtubers, (youtuber, youtuber2) -> Long.compare(youtuber.getOrder(), youtuber2.getOrder()));
    }
}
