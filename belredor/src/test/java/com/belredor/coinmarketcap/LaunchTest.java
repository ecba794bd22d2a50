package com.belredor.coinmarketcap;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belredor.coinmarketcap.homescreen.HomeActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppFlow.endProcess();
    }

    @Test
    public void launcherReachesHomeListingTheStandInCoinsWithPrices() {
        HomeActivity home = AppFlow.launchToHome();
        View window = home.getWindow().getDecorView();

        List<String> shown = AppHost.shownTexts(window);
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.all_coins)));
        int bitcoin = shown.indexOf("Bitcoin (BTC)");
        int ethereum = shown.indexOf("Ethereum (ETH)");
        assertTrue(shown.toString(), bitcoin >= 0 && ethereum > bitcoin);
        assertTrue(shown.toString(), shown.contains("$ 9,650.40"));
    }
}
