/*
 * Launches the app through its normal start flow to the home screen. It then checks that the tab
 * strip holds exactly four tabs, titled in order all coins, favourites, weapons and latest news.
 * Each title is read from the app's string resources, so the check follows the current locale.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import stubs.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void launcherReachesHomeWithItsFourTabs() {
        HomeActivity home = AppFlow.launchToHome();

        // Searches the whole home window, so the tab strip is found wherever the layout puts it.
        TabLayout tabs = AppHost.find(home.getWindow().getDecorView(), TabLayout.class);
        assertNotNull(tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(home.getString(R.string.all_coins), tabs.getTabAt(0).getText());
        assertEquals(home.getString(R.string.favourites), tabs.getTabAt(1).getText());
        assertEquals(home.getString(R.string.weapons), tabs.getTabAt(2).getText());
        assertEquals(home.getString(R.string.latest_news), tabs.getTabAt(3).getText());
    }
}
