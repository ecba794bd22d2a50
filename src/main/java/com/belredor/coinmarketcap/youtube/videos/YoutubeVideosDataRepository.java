/*
 * Fetches a channel's most recent videos from the YouTube Data API with two requests and reports
 * the result through a callback. getFullDetailedVideos queues a task with AppThreads. The task
 * searches for the channel's newest videos, then passes those hits to getVideosDetails, which gets
 * full details for all of their ids in one batch request. An empty search, empty details or an
 * IOException leads to onFailure, and only a non-empty list reaches onSuccess. The listener is
 * called from inside the posted task, so callers handle thread switching themselves.
 */
package com.belredor.coinmarketcap.youtube.videos;

import com.google.api.client.repackaged.com.google.common.base.Joiner;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.belredor.coinmarketcap.general.AppThreads;
import com.galravia.lib.youtube.YoutubeConnector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public class YoutubeVideosDataRepository {

    /**
     * The same client from YoutubeConnector.getInstance() sends both the search request and the
     * details request.
     */
    private YouTube youtube;
    private AppThreads appThreads;

    public YoutubeVideosDataRepository() {
        youtube = YoutubeConnector.getInstance();
        appThreads = new AppThreads();
    }

    /**
     * @param searchResultList list containing video ids
     * @return detailed videos for the given search results
     */
    @Nullable
    private List<Video> getVideosDetails(List<SearchResult> searchResultList) throws IOException {
        // A null input gives an empty list and sends no request. A null result is possible only
        // when the details response has no items list.
        List<Video> videoList = null;
        if (searchResultList != null) {
            //Collecting video ids in order to get full list details
            List<String> videoIds = new ArrayList<>();
            for (SearchResult videoResult : searchResultList) {
                // Each search hit is expected to carry a video id, which holds because the caller
                // limits the search to type "video".
                videoIds.add(videoResult.getId().getVideoId());
            }
            // The ids are joined with commas so that one request covers every hit. For example,
            // ids "a", "b" and "c" become "a,b,c".
            String ids = Joiner.on(',').join(videoIds);
            // The snippet part supplies the title, description, thumbnails, publish time and
            // channel id. The contentDetails part supplies the duration that the adapter shows.
            YouTube.Videos.List videoRequest = youtube.videos().list("snippet,contentDetails").setId(ids);
            videoRequest.setKey("USE_PROPER_KEY");
            // This call blocks on the network. An IOException propagates to the caller's catch,
            // which reports failure.
            VideoListResponse responseFullVideos = videoRequest.execute();
            videoList = responseFullVideos.getItems();
        } else {
            videoList = Collections.emptyList();
        }
        return videoList;
    }

    public void getFullDetailedVideos(String channelId, boolean ignoreCache, final VideosWithDetailsListener videosWithDetailsListener) {
        // The method returns at once, and the outcome arrives only through the listener.
        appThreads.postToBackgroundThread(() -> {
            try {
                List<SearchResult> searchResultList = null;
                YouTube.Search.List request = youtube.search().list("snippet");
                request.setKey("USE_PROPER_KEY");
                // Capping the search at 10 results also caps the details request at ten ids.
                request.setMaxResults(10L);
                request.setChannelId(channelId);
                // Ordering by date with type "video" returns the channel's newest uploads first
                // and leaves out playlists and channels.
                request.setOrder("date");
                request.setType("video");
                SearchListResponse response = request.execute();
                // A missing or empty result list fails early, without making the second request.
                if (response != null && response.getItems() != null && !response.getItems().isEmpty()) {
                    searchResultList = response.getItems();
                } else {
                    videosWithDetailsListener.onFailure();
                    return;
                }

                List<Video> videoList = getVideosDetails(searchResultList);

                // An empty details list is also reported as failure, so onSuccess never receives
                // an empty list.
                if (videoList != null && !videoList.isEmpty()) {
                    videosWithDetailsListener.onSuccess(videoList);
                } else {
                    videosWithDetailsListener.onFailure();
                }
            } catch (IOException e) {
                e.printStackTrace();
                videosWithDetailsListener.onFailure();
            }
        });

    }


    /**
     * Each fetch that ends normally or with an IOException calls exactly one of these two methods.
     */
    public interface VideosWithDetailsListener {
        void onSuccess(List<Video> response);

        void onFailure();
    }


}
