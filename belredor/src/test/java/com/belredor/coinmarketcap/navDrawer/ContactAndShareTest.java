/*
 * Robolectric tests of the navigation drawer's support, share, rate, about and changelog items,
 * checked through the intents they start rather than through other apps. Support mail and share go
 * through a chooser, so the chosen helper checks the chooser action and returns the intent inside
 * it. Rating addresses the store app by package; the second test shows that with activity checks
 * on and only a browser installed, the rate item opens the store's web page instead. Each test
 * ends the process so nothing carries over.
 */
package com.belredor.coinmarketcap.navDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belredor.coinmarketcap.AppFlow;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.change_log.ChangeLogActivity;
import com.belredor.coinmarketcap.general.ui.activities.AboutActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ContactAndShareTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void supportShareRateAboutAndChangelogFromTheDrawer() {
        HomeActivity home = AppFlow.launchToHome();

        Intent email = chosen(AppFlow.openFromDrawer(home, R.id.nav_support));
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("Support CMA - Android", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is matched with contains, since the text around the version line, such as the
        // model name, depends on the device running the test.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("\nApp Version: 4.25 (135)\nModel: "));

        Intent share = chosen(AppFlow.openFromDrawer(home, R.id.nav_share));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Share Coin Market", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.belredor.coinmarketcap", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent store = AppFlow.openFromDrawer(home, R.id.nav_rate);
        assertEquals("market://details?id=com.example.coinmarketcap", store.getDataString());
        // With the package set, the intent can go only to the store app, which is why the next
        // test needs a browser to receive the web fallback.
        assertEquals("com.android.vending", store.getPackage());

        AboutActivity about = AppFlow.launch(AboutActivity.class, AppFlow.openFromDrawer(home, R.id.nav_about));
        assertEquals("Version 4.25", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
        about.findViewById(R.id.imgViewTwitter).performClick();
        assertEquals("https://twitter.com/ExampleApp", AppHost.nextStartedActivity().getDataString());
        about.findViewById(R.id.imgViewEmail).performClick();
        // The about screen's email icon goes through a chooser as well, so chosen unwraps it
        // before the action is checked.
        assertEquals(Intent.ACTION_SENDTO, chosen(AppHost.nextStartedActivity()).getAction());

        ChangeLogActivity changelog = AppFlow.launch(ChangeLogActivity.class, AppFlow.openFromDrawer(home, R.id.nav_change_log));
        // The collected texts double as the failure message, so a miss lists what the changelog
        // screen did show.
        List<String> shown = AppHost.shownTexts(changelog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.changelog_title)));
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.changelog_text)));
    }

    @Test
    public void withoutThePlayStoreRateOpensTheStorePageInTheBrowser() {
        HomeActivity home = AppFlow.launchToHome();
        AppHost.installBrowser();
        // With checkActivities on, an activity start needs an installed target, and only the
        // browser is installed, so the store-app intent has nowhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertEquals("https://play.google.com/store/apps/details?id=com.example.coinmarketcap", AppFlow.openFromDrawer(home, R.id.nav_rate).getDataString());
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent it wraps under EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
