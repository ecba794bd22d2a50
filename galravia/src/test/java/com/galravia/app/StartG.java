package com.galravia.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galravia.app.ui.main_features.homescreen.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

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
        AppFlow.startServer();
    }

    @Test
    public void start() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        View window = home.getWindow().getDecorView();

        System.out.println("G home screen, from " + System.getProperty("api.server") + ":");
        for (String text : AppFlow.shownTexts(window)) {
            System.out.println("  " + text);
        }

        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }
}
