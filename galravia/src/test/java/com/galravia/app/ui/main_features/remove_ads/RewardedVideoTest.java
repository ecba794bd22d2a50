/*
 * Tests the rewarded-video path of the remove-ads dialog by playing the ad network's part: the
 * test calls the listener the app registered on the rewarded video instance. It then checks the
 * waiting dialog, the home banner and the remaining-time text. Time past the reward period is
 * simulated with the Joda clock, which the teardown returns to the system clock so a fixed time
 * never leaks into the next test.
 */
package com.galravia.app.ui.main_features.remove_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        DateTimeUtils.setCurrentMillisSystem();
        AppHost.endProcess();
    }

    @Test
    public void watchedVideoHidesTheAdsForItsPeriod() {
        HomeActivity home = AppFlow.launchToHome();
        assertTrue(bannerShown(home));

        watchVideoFromTheDrawer(home);
        // the ad network has the video, the user watches it to the end
        RewardedVideoAdListener network = MobileAds.getRewardedVideoAdInstance(home).getRewardedVideoAdListener();
        network.onRewardedVideoAdLoaded();
        network.onRewarded(new Reward());
        network.onRewardedVideoAdClosed();
        AppHost.settle();
        // The waiting dialog opened from the video row is gone once the video closes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertFalse(bannerShown(AppFlow.launch(HomeActivity.class, new Intent(home, HomeActivity.class))));
        AppFlow.tapDrawerItem(home, AppScreenSectionType.REMOVE_ADS);
        TextView videoRow = ShadowDialog.getLatestDialog().findViewById(R.id.video_ad);
        // The period is 3 hours and only moments pass between the reward and this check, so the
        // remaining time reads 2 hours 59 min. The pattern accepts any minute from 50 to 59 to
        // allow for a slower run.
        assertTrue(videoRow.getText().toString(),
                videoRow.getText().toString().matches("Ads removed. Come back in 2 hours 5\\d min to watch another video"));

        // three hours later the ads are back
        DateTimeUtils.setCurrentMillisFixed(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(3) + TimeUnit.MINUTES.toMillis(1));
        assertTrue(bannerShown(AppFlow.launch(HomeActivity.class, new Intent(home, HomeActivity.class))));
    }

    @Test
    public void videoThatFailsToLoadRemovesNoAds() {
        HomeActivity home = AppFlow.launchToHome();

        watchVideoFromTheDrawer(home);
        // Error code 3 is passed as given. The test only checks that a failed load gives a toast,
        // closes the waiting dialog and keeps the banner.
        MobileAds.getRewardedVideoAdInstance(home).getRewardedVideoAdListener().onRewardedVideoAdFailedToLoad(3);
        AppHost.settle();

        assertEquals(home.getString(R.string.failed_to_load_video_ad), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(bannerShown(AppFlow.launch(HomeActivity.class, new Intent(home, HomeActivity.class))));
    }

    /** Drawer, remove ads, the video row: the app asks the ad network for a video and waits. */
    private static void watchVideoFromTheDrawer(HomeActivity home) {
        AppFlow.tapDrawerItem(home, AppScreenSectionType.REMOVE_ADS);
        Dialog removeAds = ShadowDialog.getLatestDialog();
        assertEquals("Watch a video and remove the ads for 3 hours", ((TextView) removeAds.findViewById(R.id.video_ad)).getText().toString());
        removeAds.findViewById(R.id.video_ad_container).performClick();
        AppHost.settle();
        // The video row closes the remove-ads dialog and opens another dialog, which stays showing
        // while the app waits for the network's callbacks.
        assertFalse(removeAds.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static boolean bannerShown(HomeActivity home) {
        ViewGroup banner = home.findViewById(R.id.banner_ad_view_container);
        return banner.isShown() && AppHost.find(banner, AdView.class) != null;
    }

    /**
     * A fixed reward passed to onRewarded, with type no_ads and amount 1.
     */
    private static final class Reward implements RewardItem {
        @Override
        public String getType() {
            return "no_ads";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    }
}
