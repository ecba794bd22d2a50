/*
 * Robolectric test of the in-app web page reached from the exchanges screen's source menu item. It
 * checks the page title, the first URL loaded and the banner in the ad container, then follows a
 * link inside the page and checks that the open-in-browser item hands on the followed URL rather
 * than the first one. The process is ended after the server starts and after each test, so every
 * launch begins from the home screen.
 */
package com.belredor.coinmarketcap.general.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belredor.coinmarketcap.AppFlow;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.exchangesList.ExchangesActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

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
    public void sourcePageOpensInTheAppWithABannerAndThenInTheBrowser() {
        HomeActivity home = AppFlow.launchToHome();
        // The drawer returns the intent it started, which is then launched so the exchanges
        // screen's menu can be clicked.
        ExchangesActivity exchanges = AppFlow.launch(ExchangesActivity.class, AppFlow.openFromDrawer(home, R.id.nav_exchanges));
        shadowOf(exchanges).clickMenuItem(R.id.exchange_source);
        Intent opened = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), opened.getComponent().getClassName());

        SimpleWebViewActivity page = AppFlow.launch(SimpleWebViewActivity.class, opened);
        assertEquals("CryptoCompare-Exchanges", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals("https://www.cryptocompare.com/exchanges/#/overview", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(AppHost.find((ViewGroup) page.findViewById(R.id.ad_view_container), AdView.class));

        // a link followed inside the page, then the page handed to the browser
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.cryptocompare.com/exchanges/binance/overview");
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.cryptocompare.com/exchanges/binance/overview", null);
        assertEquals("https://www.cryptocompare.com/exchanges/binance/overview", shadowOf(webView).getLastLoadedUrl());
        // The menu item must send an ACTION_VIEW intent for the page now shown, not for the source
        // page the screen was opened with.
        shadowOf(page).clickMenuItem(R.id.open_in_browser);
        Intent browser = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.cryptocompare.com/exchanges/binance/overview", browser.getDataString());
    }
}
