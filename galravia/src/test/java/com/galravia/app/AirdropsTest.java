/*
 * Walks from home through the drawer to the airdrops screen, then checks the URL each pager page
 * loaded into its WebView, including after a category change on the first page.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.galravia.app.ui.main_features.airdrops.AirdropsActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirdropsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        // Ends the process after each test, so the next launchToHome starts it again.
        AppHost.endProcess();
    }

    @Test
    public void drawerAirdropsShowsEachPageAndCategoryInTheWebView() {
        HomeActivity home = AppFlow.launchToHome();
        AirdropsActivity airdrops = AppFlow.launch(AirdropsActivity.class, AppFlow.openFromDrawer(home, home.getString(R.string.airdrops)));

        View latest = AppFlow.page(airdrops, 0);
        assertEquals("https://airdrops.io/latest/", shownUrl(latest));
        ((Spinner) latest.findViewById(R.id.categories)).setSelection(2);
        // settle lets the spinner's selection callback load the new category before the URL is
        // read again.
        AppHost.settle();
        assertEquals("https://airdrops.io/telegram/", shownUrl(latest));

        // Only pages 0, 1 and 3 are checked.
        assertEquals("https://airdrops.io/hot/", shownUrl(AppFlow.page(airdrops, 1)));
        assertEquals("https://airdrops.io/holders/", shownUrl(AppFlow.page(airdrops, 3)));
    }

    private static String shownUrl(View page) {
        // The shadow records the last URL loadUrl was given, so this reads the latest request, not
        // a rendered page.
        return shadowOf((WebView) AppHost.find(page, WebView.class)).getLastLoadedUrl();
    }
}
