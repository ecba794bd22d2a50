package com.galravia.lib.youtube.channels;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.galravia.app.AppApplication;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.app.models.YoutubeFeatureConfigsResponse;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.youtube.YoutubeConnector;

import static com.galravia.lib.youtube.YoutubeConnector.YOUTUBE_API_KEY;

/**
 * Reads which youtubers to show from the remote configs, and fetches the snippets of their
 * channels inside a task posted to a background thread. The listener is called from that task.
 */
public class YoutubeChannelsDataRepository {

    public interface ChannelsListener {
        void onSuccess(ChannelListResponse response);

        void onFailure();
    }

    /**
     * Remote config "youtubers_configs", or the bundled default when that is empty.
     */
    public YoutubeFeatureConfigsResponse getYoutubeConfigs() {
        return new AppConfigsControllerRepository().getYoutuberConfigsController().getConfigs();
    }

    /**
     * All ids go in one string so every channel comes back from a single channels.list call. Each
     * call gets exactly one callback: onSuccess only with a non-empty item list, and onFailure for
     * a null or empty result or any exception. Nothing is cached, so every call is a request.
     */
    public void getChannelsData(String commaSeparatedIds, boolean forcedRequest, ChannelsListener listener) {
        AppApplication.getInstance().getAppThreads().postToBackgroundThread(() -> {
            try {
                // The snippet gives title, description and thumbnails; the content details give
                // the uploads playlist each channel row opens.
                YouTube.Channels.List channelRequest = YoutubeConnector.getInstance().channels().list("snippet,contentDetails");
                channelRequest.setKey(YOUTUBE_API_KEY);
                channelRequest.setId(commaSeparatedIds);

                ChannelListResponse response = channelRequest.execute();
                if (response == null || response.getItems() == null || response.getItems().isEmpty()) {
                    listener.onFailure();
                    return;
                }

                listener.onSuccess(response);

            } catch (Exception e) {
                listener.onFailure();
                AppCrashlytics.log("getChannelsData " + e.getMessage());
            }
        });
    }
}
