/*
 * Checks that support, share, rate, advertise, the about screen's links and the change log each
 * send the user to the right place, by reading the intent each tap starts. Emails and shares go
 * through a chooser, so chosen unwraps the inner intent before its action, address and subject are
 * compared. A second test makes activity resolution strict, so the store URI has no handler and
 * the rate item falls back to the web page.
 */
package com.galravia.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.AboutActivity;
import com.galravia.app.ui.main_features.change_log.ChangeLogActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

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
    public void supportShareRateAdvertiseAboutAndChangelogHandTheUserOn() {
        HomeActivity home = AppFlow.launchToHome();

        AppFlow.tapDrawerItem(home, AppScreenSectionType.SUPPORT);
        assertEmail(AppHost.nextStartedActivity(), "Crypto Market - Support");

        AppFlow.tapDrawerItem(home, AppScreenSectionType.SHARE_APP);
        // The share text is the app name, a blank line and the web address of the store page.
        Intent share = chosen(AppHost.nextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Share the app", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Crypto Market\n\nhttps://play.google.com/store/apps/details?id=com.galravia.app",
                share.getStringExtra(Intent.EXTRA_TEXT));

        AppFlow.tapDrawerItem(home, AppScreenSectionType.RATE_US);
        // With no resolution check, rate opens the market details URI for the app's package.
        assertEquals("market://details?id=com.galravia.app", AppHost.nextStartedActivity().getDataString());

        home.findViewById(R.id.advertise_with_us).performClick();
        assertEmail(AppHost.nextStartedActivity(), "Advertise with us");

        AboutActivity about = AppFlow.launch(AboutActivity.class, new Intent(home, AboutActivity.class));
        // The label shows the version name followed by the version code in brackets.
        assertEquals("Version 6.11.01 (230)", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
        about.findViewById(R.id.imgViewTwitter).performClick();
        assertEquals("https://twitter.com/example", AppHost.nextStartedActivity().getDataString());
        about.findViewById(R.id.imgViewEmail).performClick();
        // The email from the about screen has an empty subject.
        assertEmail(AppHost.nextStartedActivity(), "");

        ChangeLogActivity changelog = AppFlow.launch(ChangeLogActivity.class, new Intent(home, ChangeLogActivity.class));
        List<String> shown = AppHost.shownTexts(changelog.getWindow().getDecorView());
        // Collects every text shown on the change-log screen; both the title and the body must be
        // among them.
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.changelog_title)));
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.changelog_text)));
    }

    @Test
    public void withoutThePlayStoreRateOpensTheStorePageInTheBrowser() {
        HomeActivity home = AppFlow.launchToHome();
        AppHost.installBrowser();
        // With checkActivities on, starting an activity that nothing resolves throws. The market
        // URI therefore fails, and the browser installed just above receives the web page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        AppFlow.tapDrawerItem(home, AppScreenSectionType.RATE_US);

        assertEquals("https://play.google.com/store/apps/details?id=com.galravia.app", AppHost.nextStartedActivity().getDataString());
    }

    /** An email to the app's address with the subject, through the chooser. */
    private static void assertEmail(Intent chooser, String subject) {
        Intent email = chosen(chooser);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("hello@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals(subject, email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static Intent chosen(Intent chooser) {
        // Fails unless the intent is a chooser, then returns the intent it wraps under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
