/*
 * Opens the latest-news screen from the home drawer and checks its pages. The first page lists
 * posts in order with their source names, and a row's tap and its share button start a web view
 * and a share chooser. Page 1 lists a subreddit's posts and reloads when either of its two
 * spinners changes. Pages 2 to 4 each list only their own category's articles.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.news.crypto_compare.NewsActivity;
import com.galravia.lib.features.ui.webviews.SimpleWebViewActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The tall screen gives each list room to lay out more rows as children, which the taps by row
 * index and the child-based reads below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void drawerNewsListsTheLatestPostsWithTheirSourcesAndOpensOne() {
        HomeActivity home = AppFlow.launchToHome();
        NewsActivity activity = AppFlow.launch(NewsActivity.class, AppFlow.openFromDrawer(home, home.getString(R.string.latest_news)));

        RecyclerView list = AppFlow.page(activity, 0).findViewById(R.id.recycler_view);
        List<String> shown = AppHost.shownTexts(list);
        int first = shown.indexOf("Bitcoin holds above $9,600 as trading volume climbs");
        int second = shown.indexOf("Ethereum developers set a date for the next network upgrade");
        // Both headlines must be present and the Bitcoin one listed before the Ethereum one; the
        // full list of shown texts becomes the failure message.
        assertTrue(shown.toString(), first >= 0 && second > first);
        assertTrue(shown.toString(), shown.contains("Chain Ledger Daily"));
        assertTrue(shown.toString(), shown.contains("Block Times"));

        // Row 0 is expected to be the Bitcoin post, as the article address checked below shows.
        list.getChildAt(0).performClick();
        Intent article = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), article.getComponent().getClassName());
        // The web view screen gets the article address in its url extra.
        assertEquals("https://news.example/chainledger/bitcoin-holds-above-9600", article.getStringExtra("url"));

        list.getChildAt(0).findViewById(R.id.share).performClick();
        Intent chooser = AppHost.nextStartedActivity();
        // A chooser carries the actual share intent in its EXTRA_INTENT extra, so the subject and
        // text are read from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bitcoin holds above $9,600 as trading volume climbs", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://news.example/chainledger/bitcoin-holds-above-9600"));
    }

    @Test
    public void redditTabListsTheChosenSubredditInTheChosenSection() {
        HomeActivity home = AppFlow.launchToHome();
        NewsActivity news = AppFlow.launch(NewsActivity.class, AppFlow.openFromDrawer(home, home.getString(R.string.latest_news)));
        // Page 1 is the Reddit list, and its first title is checked before either spinner moves.
        View reddit = AppFlow.page(news, 1);
        assertEquals("A simple chart of how block rewards fell over the years",
                AppHost.rowTexts(reddit.findViewById(R.id.recycler_view), R.id.title).get(0));

        ((Spinner) reddit.findViewById(R.id.subReddits)).setSelection(1);
        // Each selection triggers a reload, so settling in between lets the subreddit's list
        // arrive before the section is changed.
        AppHost.settle();
        ((Spinner) reddit.findViewById(R.id.sections)).setSelection(3);
        AppHost.settle();
        // After subreddit 1 and section 3, exactly these three titles must be listed, in this
        // order.
        assertEquals(Arrays.asList("The whitepaper, printed and framed",
                "Ran my own node for a year - here is what I learned",
                "Lightning channel fees explained in plain words"),
                AppHost.rowTexts(reddit.findViewById(R.id.recycler_view), R.id.title));
    }

    @Test
    public void analysisBlockchainAndGovernmentTabsListTheirCategorysArticles() {
        HomeActivity home = AppFlow.launchToHome();
        NewsActivity news = AppFlow.launch(NewsActivity.class, AppFlow.openFromDrawer(home, home.getString(R.string.latest_news)));

        // The Cardano article is listed under both page 2 and page 3, so one article may appear in
        // more than one category.
        assertEquals(Arrays.asList("Bitcoin steadies after a volatile week",
                "Payment tokens: XRP and Stellar compared on fees and speed",
                "Cardano staking: what delegators can expect"),
                AppHost.rowTexts(AppFlow.page(news, 2).findViewById(R.id.recycler_view), R.id.title));
        assertEquals(Arrays.asList("Ethereum upgrade moves to the final test network",
                "Cardano staking: what delegators can expect"),
                AppHost.rowTexts(AppFlow.page(news, 3).findViewById(R.id.recycler_view), R.id.title));
        RecyclerView government = AppFlow.page(news, 4).findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Finance ministers discuss common rules for digital assets",
                "Token sale rules tightened in two more countries"),
                AppHost.rowTexts(government, R.id.title));

        government.getChildAt(0).performClick();
        Intent article = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), article.getComponent().getClassName());
        // Only the scheme of the government article's address is checked, not the full address.
        assertTrue(article.getStringExtra("url").startsWith("https://"));
    }
}
