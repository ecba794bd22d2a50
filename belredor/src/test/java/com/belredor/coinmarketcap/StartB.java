package com.belredor.coinmarketcap;

import com.belredor.coinmarketcap.homescreen.HomeActivity;

import stubs.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts B as a user would, on the backend stand-in: the launcher, the app's own flow to the home
 * screen, then prints what the home screen shows and saves a picture of it to target/home.png.
 * Run by the README's start command; left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-xxhdpi")
public class StartB {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void start() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        AppHost.printAndSave(home, "B home screen", "target/home.png");
    }
}
