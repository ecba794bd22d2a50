// Stand-in for the YouTube Android Player API's YouTubeIntents
// (com.google.android.youtube.player.YouTubeIntents): ACTION_VIEW intents for a video's or a
// channel's YouTube page, which the YouTube app or a browser opens.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class YouTubeIntents {

    private static final String VIDEO_URL = "https://www.youtube.com/watch?v=";
    private static final String CHANNEL_URL = "https://www.youtube.com/channel/";

    private YouTubeIntents() {
    }

    /**
     * Whether an installed activity handles the intents of createPlayVideoIntent.
     */
    public static boolean canResolvePlayVideoIntent(Context context) {
        return canResolve(context, createPlayVideoIntent(context, ""));
    }

    public static Intent createPlayVideoIntent(Context context, String videoId) {
        return view(VIDEO_URL + Uri.encode(videoId));
    }

    /**
     * Whether an installed activity handles the intents of createChannelIntent.
     */
    public static boolean canResolveChannelIntent(Context context) {
        return canResolve(context, createChannelIntent(context, ""));
    }

    public static Intent createChannelIntent(Context context, String channelId) {
        return view(CHANNEL_URL + Uri.encode(channelId));
    }

    private static Intent view(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static boolean canResolve(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
