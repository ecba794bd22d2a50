/*
 * Drives the remove-ads flow from the drawer's remove-ads dialog into the billing screen. It then
 * checks how the billing screen, the subscription flag read through NoAdsDAO and the home banner
 * react to what StorePurchases reports. Offers and ownership are set on StorePurchases before a
 * BillingActivity is launched, so each launch sees the store state of that moment. The store is
 * cleared after every test so no offer carries over.
 */
package com.galravia.app.ui.main_features.remove_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.StorePurchases;
import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.billing.BillingActivity;
import com.galravia.app.ui.main_features.billing.NoAdsDAO;
import com.galravia.app.ui.main_features.billing.layouts.ButtonWithTitleAndValueLayout;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void emptyTheStore() {
        AppHost.endProcess();
        StorePurchases.clear();
    }

    @Test
    public void subscriptionScreenStaysUnpaidUntilTheStoreReportsTheSubscriptionThenAdsHide() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        assertBannerShown(home, true);

        AppFlow.tapDrawerItem(home, AppScreenSectionType.REMOVE_ADS);
        // The subscription row of the dialog just opened must start the billing screen; its intent
        // is kept and reused for both launches below.
        ShadowDialog.getLatestDialog().findViewById(R.id.subscription_container).performClick();
        Intent opened = AppHost.nextStartedActivity();
        assertEquals(BillingActivity.class.getName(), opened.getComponent().getClassName());

        BillingActivity billing = AppFlow.launch(BillingActivity.class, opened);
        TextView noData = billing.findViewById(R.id.no_data_found);
        // With nothing offered yet, the billing screen shows its no-data view with the
        // failed-to-retrieve text, and the user is not subscribed.
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(billing.getString(R.string.failed_to_retrieve_data), noData.getText().toString());
        assertFalse(NoAdsDAO.isSubscribed());

        // Google Play reports the user's subscription (test code only)
        StorePurchases.offerSubscription("no_ads_one_month", "No ads, one month", "€1.99");
        StorePurchases.ownSubscription("no_ads_one_month");
        // A fresh launch with the same intent, now that the store both lists and owns the monthly
        // offer.
        billing = AppFlow.launch(BillingActivity.class, opened);
        ButtonWithTitleAndValueLayout offer = (ButtonWithTitleAndValueLayout) ((ViewGroup) billing.findViewById(R.id.items_container)).getChildAt(0);
        assertEquals("no_ads_one_month", offer.getSubscriptionPackageId());
        // The row of the owned offer is disabled once the store reports it as owned.
        assertFalse(offer.isEnabled());
        assertTrue(NoAdsDAO.isSubscribed());

        // A newly launched home screen must show no banner once the user is subscribed.
        assertBannerShown(AppFlow.launch(HomeActivity.class, new Intent(home, HomeActivity.class)), false);
    }

    @Test
    public void buyingThroughTheStandInStoreLeavesTheAppUnpaid() throws Exception {
        StorePurchases.offerSubscription("no_ads_one_year", "No ads, one year", "€9.99");
        BillingActivity billing = AppFlow.launch(BillingActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class));
        ViewGroup offers = billing.findViewById(R.id.items_container);
        assertEquals(1, offers.getChildCount());

        // Clicking the only offer starts a purchase, yet afterwards the user is still unsubscribed
        // and the row stays enabled, because this test never calls ownSubscription.
        offers.getChildAt(0).performClick();
        AppHost.settle();

        assertFalse(NoAdsDAO.isSubscribed());
        assertTrue(offers.getChildAt(0).isEnabled());
    }

    private static void assertBannerShown(HomeActivity home, boolean shown) {
        // The banner counts as shown only when its container is visible on screen and holds an
        // AdView somewhere inside it.
        ViewGroup banner = home.findViewById(R.id.banner_ad_view_container);
        assertEquals(shown, banner.isShown() && AppHost.find(banner, AdView.class) != null);
    }
}
