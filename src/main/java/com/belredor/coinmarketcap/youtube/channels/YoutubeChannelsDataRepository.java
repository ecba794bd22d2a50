/*
 * Fetches snippet data for a fixed, comma-joined list of channel ids through the YouTube Data API
 * client and reports the outcome to a caller-supplied Listener. The request is built and executed
 * inside a task handed to AppThreads, and the listener is called from inside that task. An
 * exception, a null response or an empty item list each end in onFailure. The three key constants
 * name the Intent extras that the channel list passes to the videos screen.
 */
package com.belredor.coinmarketcap.youtube.channels;

import com.crashlytics.android.Crashlytics;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.belredor.coinmarketcap.general.AppThreads;
import com.galravia.lib.youtube.YoutubeConnector;

import java.util.HashMap;

import static com.galravia.lib.youtube.YoutubeConnector.YOUTUBE_API_KEY;
import static com.belredor.coinmarketcap.youtube.channels.enums.YouTubersDetails.*;

public class YoutubeChannelsDataRepository {

    public interface Listener {
        void onSuccess(ChannelListResponse channelsResponse);

        void onFailure();
    }

    /**
     * Ids are joined with commas because the channels.list "id" parameter takes several ids in one
     * request. The order here follows these enum constants, not the order in which results are
     * displayed.
     */
    public static final String CHANNELS_TO_RETRIEVE = CHANNEL_ID_DATA_DASH_ID.getId() + "," +
            CHANNEL_ID_CRYPTO_ZOMBIE_ID.getId() + "," +
            CHANNEL_ID_CRYPTO_LOVE.getId() + "," +
            CHANNEL_ID_CRYPTO_LARK.getId() + "," +
            CHANNEL_ID_ANTONOPOULOS.getId() + "," +
            CHANNEL_ID_ALTCOIN_BUZZ.getId() + "," +
            CHANNEL_ID_DOUG_POLK.getId() + "," +
            CHANNEL_ID_BOX_MINING.getId() + "," +
            CHANNEL_ID_IVAN_ON_TECH.getId() + "," +
            CHANNEL_ID_AMEER_ROSIC.getId() + "," +
            CHANNEL_ID_CRYPTO_BOBBY.getId() + "," +
            CHANNEL_ID_COIN_MASTERY.getId() + "," +
            CHANNEL_ID_READY_SET_CRYPTO.getId() + "," +
            CHANNEL_ID_THE_CHART_GUYS.getId() + "," +
            CHANNEL_ID_THE_MODERN_INVESTOR.getId() + "," +
            CHANNEL_ID_CRYPTO_DAILY.getId() + "," +
            CHANNEL_ID_CRYPT0.getId();

    /**
     * These keys are shared by the adapter that writes the extras and the videos screen that reads
     * them, so renaming one side alone breaks the hand-off.
     */
    public static final String CHANNEL_ID_KEY = "channel_id_key";
    public static final String CHANNEL_TITLE_KEY = "channel_title_key";
    public static final String CHANNEL_LOGO_URL_KEY = "channel_logo_url_key";


    public void getListOfChannels(String channelIds, boolean forcedRequest, Listener listener) {
        // The listener is invoked on whatever thread AppThreads runs this task on. Callers that
        // touch views must switch threads themselves, as the fragment does through EventBus
        // main-thread delivery.
        new AppThreads().postToBackgroundThread(() -> {
            try {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("part", "snippet");

                parameters.put("id", channelIds);

                YouTube.Channels.List channelRequest = YoutubeConnector.getInstance().channels().list(parameters.get("part"));
                channelRequest.setKey(YOUTUBE_API_KEY);
                channelRequest.setId(parameters.get("id"));

                ChannelListResponse execute = channelRequest.execute();
                // A null response or empty items counts as failure, so onSuccess always receives
                // at least one channel.
                if(execute == null || execute.getItems() == null || execute.getItems().isEmpty()) {
                    listener.onFailure();
                    return;
                }

                listener.onSuccess(execute);

            } catch(Exception e) {
                listener.onFailure();
                Crashlytics.log("getListOfChannels " + e.getMessage());
            }
        });

    }
}
