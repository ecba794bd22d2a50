package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.news.NewsActivity;
import com.belredor.coinmarketcap.youtube.videos.ui.YoutubeVideosActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    public void endProcess() throws ReflectiveOperationException {
        AppFlow.endProcess();
    }

    @Test
    public void newsYoutubeTabListsTheChannelsAndPlaysAVideoOfOne() {
        HomeActivity home = AppFlow.launchToHome();
        NewsActivity news = AppFlow.launch(NewsActivity.class, AppFlow.openFromDrawer(home, R.id.nav_news));
        RecyclerView channels = AppFlow.page(news, 2).findViewById(R.id.recycler_view);

        assertEquals(Arrays.asList("aantonop", "Altcoin Buzz", "Crypto Zombie", "DataDash", "Ivan on Tech", "Ready Set Crypto"),
                AppHost.rowTexts(channels, R.id.title));

        channels.getChildAt(3).performClick();
        YoutubeVideosActivity videos = AppFlow.launch(YoutubeVideosActivity.class, AppHost.nextStartedActivity());
        RecyclerView list = videos.findViewById(R.id.news);
        assertEquals(Arrays.asList("Bitcoin weekly outlook: the levels that matter", "Three altcoins with upgrades this month",
                "How exchange reserves move the price"), AppHost.rowTexts(list, R.id.title));
        assertEquals("18:42", AppHost.rowTexts(list, R.id.video_duration).get(0));

        // the YouTube app is installed
        Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v="));
        ResolveInfo youtubeApp = new ResolveInfo();
        youtubeApp.activityInfo = new android.content.pm.ActivityInfo();
        youtubeApp.activityInfo.packageName = "com.google.android.youtube";
        youtubeApp.activityInfo.name = "WatchActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(play, youtubeApp);

        list.getChildAt(1).performClick();
        Intent watch = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=dD2bR8nO3yB", watch.getDataString());
    }
}
