/*
 * Walks the YouTubers feature, which is opened from the app's weapon entry: the channel list, one
 * channel's videos, and the intent that a video tap starts. Each screen is launched from the
 * intent the previous one started. Unlike the other test classes, this one starts the server
 * without ending the process first, though each test still ends it afterwards.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.galravia.lib.youtube.YoutubersMainActivity;
import com.galravia.lib.youtube.playlistitem.ui.YoutubePlaylistItemsActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class YoutubeTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void weaponYoutubersListsTheConfiguredChannelsAndPlaysAVideoOfOne() {
        YoutubersMainActivity youtubers = AppFlow.launch(YoutubersMainActivity.class, AppFlow.openWeapon("Crypto YouTubers"));
        RecyclerView channels = youtubers.findViewById(R.id.recycler_view);

        assertEquals(Arrays.asList("DataDash", "Crypto Zombie", "aantonop"), AppHost.rowTexts(channels, R.id.title));

        // The second row is tapped, so the videos listed next belong to the middle channel.
        channels.getChildAt(1).performClick();
        YoutubePlaylistItemsActivity videos = AppFlow.launch(YoutubePlaylistItemsActivity.class, AppHost.nextStartedActivity());
        RecyclerView list = videos.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Interview: building a wallet people actually use", "News roundup: listings, forks and rules"), AppHost.rowTexts(list, R.id.title));

        // the YouTube app is installed
        AppHost.installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=")), "com.google.android.youtube");

        // With an app registered for watch URLs, the tap must start ACTION_VIEW carrying the first
        // video's full watch URL.
        list.getChildAt(0).performClick();
        Intent watch = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=cZ1dT0pQ5aD", watch.getDataString());
    }
}
