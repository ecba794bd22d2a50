/*
 * Robolectric tests of the ways the home banner can be hidden: a subscription the billing store
 * reports, a purchase click that does not complete, the consent form's answer that leads to
 * billing, and a rewarded video that either rewards or fails to load. Each test drives screens
 * through AppFlow, lets queued work run with AppHost.settle, and checks the ad view on a freshly
 * launched HomeActivity. StorePurchases and AppHost keep state between tests, so the @After method
 * clears purchases and ends the process before the next one.
 */
package com.belredor.coinmarketcap.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.StorePurchases;
import com.belredor.coinmarketcap.AppFlow;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.gdpr.GDPRDao;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /**
     * Runs once before any test: the server is started and the process is ended at once, so each
     * test launches the app itself.
     */
    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        // Offered and owned purchases would otherwise carry into the next test, where the first
        // check expects an unpaid app.
        StorePurchases.clear();
        AppHost.endProcess();
    }

    @Test
    public void monkVersionStaysUnpaidUntilTheStoreReportsTheSubscriptionThenAdsHide() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());

        Intent opened = AppFlow.openFromDrawer(home, R.id.nav_billing);
        assertEquals(BillingActivity.class.getName(), opened.getComponent().getClassName());
        BillingActivity billing = AppFlow.launch(BillingActivity.class, opened);
        // Nothing has been offered yet in this test, so the billing screen shows its empty view.
        assertEquals(View.VISIBLE, billing.findViewById(R.id.no_data_found).getVisibility());
        assertFalse(MonkDAO.isSubscribedToMonk());

        // Google Play reports the user's subscription (test code only)
        StorePurchases.offerSubscription("monk_version_one_month", "Monk, one month", "€1.99");
        StorePurchases.ownSubscription("monk_version_one_month");
        // The screen is launched again from the same intent so it reads the store after the
        // subscription is owned; the first instance was built before the offer existed.
        billing = AppFlow.launch(BillingActivity.class, opened);
        View offer = ((ViewGroup) billing.findViewById(R.id.items_container)).getChildAt(0);
        assertEquals("monk_version_one_month", offer.getTag());
        // An owned offer's row is disabled, while the unowned row in the next test stays enabled.
        assertFalse(offer.isEnabled());
        assertTrue(MonkDAO.isSubscribedToMonk());

        // A new HomeActivity is needed to see the paid state, because the first one was built
        // while the app was still unpaid.
        HomeActivity again = AppFlow.launch(HomeActivity.class, new Intent(home, HomeActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void buyingThroughTheStandInStoreLeavesTheAppUnpaid() throws Exception {
        StorePurchases.offerSubscription("monk_version_one_year_newest", "Monk, one year", "€9.99");
        BillingActivity billing = AppFlow.launch(BillingActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class));
        ViewGroup offers = billing.findViewById(R.id.items_container);

        // Clicking the row starts a purchase that never completes, so no subscription is recorded
        // and the row stays clickable.
        offers.getChildAt(0).performClick();
        AppHost.settle();

        assertFalse(MonkDAO.isSubscribedToMonk());
        assertTrue(offers.getChildAt(0).isEnabled());
    }

    @Test
    public void consentIsAskedOnTheHomeScreenAndTheAdFreeAnswerOpensTheMonkVersion() {
        HomeActivity home = AppFlow.launchToHome();
        android.app.AlertDialog form = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());

        // Item index 2 is the answer this test expects to start BillingActivity; consent stays
        // UNKNOWN because that answer stores no choice.
        shadowOf(form).clickOnItem(2);
        AppHost.settle();

        assertEquals(BillingActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        assertEquals(ConsentStatus.UNKNOWN, GDPRDao.retrieve(home));
    }

    @Test
    public void watchedVideoHidesTheAdsForItsPeriod() {
        HomeActivity home = AppFlow.launchToHome();

        AppFlow.openFromDrawer(home, R.id.nav_video_ad);
        // The drawer item opens a support AlertDialog offering the video; its positive button
        // starts loading, which shows a separate loading dialog.
        AlertDialog offer = (AlertDialog) latestSupportDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // the ad network has the video, the user watches it to the end
        RewardedVideoAdListener network = MobileAds.getRewardedVideoAdInstance(home).getRewardedVideoAdListener();
        network.onRewardedVideoAdLoaded();
        network.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "no_ads";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        AppHost.settle();
        assertFalse(loading.isShowing());

        HomeActivity again = AppFlow.launch(HomeActivity.class, new Intent(home, HomeActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void videoThatFailsToLoadRemovesNoAds() {
        HomeActivity home = AppFlow.launchToHome();
        AppFlow.openFromDrawer(home, R.id.nav_video_ad);
        ((AlertDialog) latestSupportDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();

        // Failure to load, with error code 3 here, must show the failure toast and leave the
        // banner visible on a new home screen.
        MobileAds.getRewardedVideoAdInstance(home).getRewardedVideoAdListener().onRewardedVideoAdFailedToLoad(3);
        AppHost.settle();

        assertEquals(home.getString(R.string.failed_to_load_video_ad), ShadowToast.getTextOfLatestToast());
        HomeActivity again = AppFlow.launch(HomeActivity.class, new Intent(home, HomeActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Returns the last support AlertDialog in the shown list that is still showing, or null when
     * none is; the whole list is walked, so a later match replaces an earlier one.
     */
    private static Dialog latestSupportDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }
}
