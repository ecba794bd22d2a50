package com.galravia.app;

import com.galravia.app.ui.main_features.homescreen.HomeActivity;

import stubs.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts G as a user would, on the backend stand-in: the launcher, the app's own flow to the home
 * screen, then prints what the home screen shows and saves a picture of it to target/home.png.
 * Run by the README's start command; left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-xxhdpi")
public class StartG {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void start() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        AppHost.printAndSave(home, "G home screen", "target/home.png");
    }
}
