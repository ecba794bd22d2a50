package com.galravia.lib.youtube;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;

/**
 * Lazily builds one shared YouTube client. Every request goes to the root URL below instead of the
 * default API host.
 */
public class YoutubeConnector {

    public static final String YOUTUBE_API_KEY = "USE_PROPER_KEY";
    public static final String YOUTUBE_NAVIGATE_TO_CHANNEL_BASE_URL = "https://www.youtube.com/channel/";
    public static final String YOUTUBE_NAVIGATE_TO_VIDEO_BASE_URL = "https://www.youtube.com/watch?v=";
    private static YouTube youTube;
    private static final String YOUTUBE_AWS_CHANNEL_BASE_URL = "https://proxy.example/v1/";

    private YoutubeConnector() {
    }

    public static YouTube getInstance() {

        if(youTube == null) {
            // Root URL plus the "youtube" service path is the base for every request path. The
            // initializer adds nothing to each request.
            // With the system property api.server set (e.g. http://127.0.0.1:43210), requests go to
            // <api.server>/<host><path> instead; unset, the root URL is used as it is.
            String apiServer = System.getProperty("api.server");
            youTube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), request -> {}).setApplicationName("CoinMarketApp")
                    .setRootUrl(apiServer == null ? YOUTUBE_AWS_CHANNEL_BASE_URL
                            : apiServer + "/" + YOUTUBE_AWS_CHANNEL_BASE_URL.substring("https://".length()))
                    .setServicePath("youtube")
                    .build();
        }

        return youTube;
    }
}
