package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.belredor.coinmarketcap.general.ui.SimpleWebViewActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.belredor.coinmarketcap.news.NewsActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppFlow.endProcess();
    }

    @Test
    public void drawerNewsListsTheLatestPostsWithTheirSourcesAndOpensOne() {
        HomeActivity home = AppFlow.launchToHome();
        NewsActivity news = AppFlow.launch(NewsActivity.class, AppFlow.openFromDrawer(home, R.id.nav_news));

        RecyclerView list = AppFlow.page(news, 0).findViewById(R.id.news);
        List<String> shown = AppHost.shownTexts(list);
        int first = shown.indexOf("Bitcoin holds above $9,600 as trading volume climbs");
        int second = shown.indexOf("Ethereum developers set a date for the next network upgrade");
        assertTrue(shown.toString(), first >= 0 && second > first);
        assertTrue(shown.toString(), shown.contains("Chain Ledger Daily"));
        assertTrue(shown.toString(), shown.contains("Block Times"));

        list.getChildAt(0).performClick();
        Intent article = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.example/chainledger/bitcoin-holds-above-9600", article.getStringExtra("url"));

        list.getChildAt(0).findViewById(R.id.share).performClick();
        Intent share = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bitcoin holds above $9,600 as trading volume climbs", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://news.example/chainledger/bitcoin-holds-above-9600"));
    }

    @Test
    public void redditTabListsTheChosenSubredditInTheChosenSection() {
        HomeActivity home = AppFlow.launchToHome();
        NewsActivity news = AppFlow.launch(NewsActivity.class, AppFlow.openFromDrawer(home, R.id.nav_news));
        View reddit = AppFlow.page(news, 1);
        RecyclerView list = reddit.findViewById(R.id.recycler_view);
        assertEquals("A simple chart of how block rewards fell over the years", AppHost.rowTexts(list, R.id.title).get(0));

        ((Spinner) reddit.findViewById(R.id.subReddits)).setSelection(1);
        AppHost.settle();
        ((Spinner) reddit.findViewById(R.id.sections)).setSelection(3);
        AppHost.settle();
        list = reddit.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("The whitepaper, printed and framed",
                "Ran my own node for a year - here is what I learned",
                "Lightning channel fees explained in plain words"), AppHost.rowTexts(list, R.id.title));
    }
}
