/*
 * Robolectric tests of the consent step at launch. Each test starts the app from the splash
 * screen, follows the screen it opens, and answers the consent form where one is shown. Choosing
 * non-personalised ads stores that status, and the next home screen shows its banner. The ad-free
 * answer opens the subscription screen and leaves the status unknown. With the region flag set to
 * outside the EEA, the splash screen goes straight home and no banner is shown. Every test ends
 * the process in @After.
 */
package com.galravia.lib.core_components.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.app.ui.SplashActivity;
import com.galravia.app.ui.main_features.billing.BillingActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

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
    public void firstStartInTheEeaAsksForConsentStoresItAndShowsAds() {
        Intent consentScreen = startFromLauncher();
        assertEquals(GDPRActivity.class.getName(), consentScreen.getComponent().getClassName());

        // setup() drives the activity through create, start and resume. settle is called before
        // the latest dialog is read as the consent form.
        GDPRActivity consent = Robolectric.buildActivity(GDPRActivity.class, consentScreen).setup().get();
        AppHost.settle();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the form's list is the non-personalised answer. The label check pins that
        // index before it is clicked.
        assertEquals("No, see ads that are less relevant", form.getListView().getAdapter().getItem(1).toString());
        shadowOf(form).clickOnItem(1);
        AppHost.settle();

        // Answering closes the consent screen. The stored answer is then read back through
        // GDPRDao.
        assertTrue(consent.isFinishing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, GDPRDao.retrieve(consent));
        // the next start goes straight home, with the banner
        HomeActivity home = AppFlow.launchToHome();
        ViewGroup banner = home.findViewById(R.id.banner_ad_view_container);
        assertTrue(banner.isShown());
    }

    @Test
    public void adFreeAnswerOpensTheSubscriptionScreen() {
        GDPRActivity consent = Robolectric.buildActivity(GDPRActivity.class, startFromLauncher()).setup().get();
        AppHost.settle();
        // Item 2 is the ad-free answer. It starts the billing screen and stores no consent, so the
        // status stays UNKNOWN.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        AppHost.settle();

        assertEquals(BillingActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        assertEquals(ConsentStatus.UNKNOWN, GDPRDao.retrieve(consent));
    }

    @Test
    public void outsideTheEeaNoConsentIsAskedAndNoAdIsShown() {
        // Written with commit rather than apply, so the flag is on disk before the splash screen
        // starts. false marks the device as outside the EEA.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent_information", Context.MODE_PRIVATE)
                .edit().putBoolean("request_location_in_eea_or_unknown", false).commit();

        Intent next = startFromLauncher();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = AppFlow.launch(HomeActivity.class, next);
        // No consent was asked for, and the banner container is not shown.
        assertFalse(((ViewGroup) home.findViewById(R.id.banner_ad_view_container)).isShown());
    }

    /** The launcher's splash screen, up to the screen it opens. */
    private static Intent startFromLauncher() {
        // The returned intent is only captured, not launched. Callers build the activity from it
        // themselves.
        AppFlow.startProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.settle();
        return AppHost.nextStartedActivity();
    }
}
