/*
 * Robolectric tests of the in-app page opened from a url push. The open_url_in value picks
 * SimpleWebViewActivity with or without an ad banner. openFromPush sends the push, taps its
 * notification through the receiver activity, and launches the page screen it starts. The first
 * test also checks that a tapped link opens as a new page screen on top, while the current WebView
 * keeps its url.
 */
package com.galravia.lib.features.ui.webviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.lib.core_components.notifications.ReceiverForNotificationInteractionActivity;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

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
    public void pushOpensItsPageInTheAppWithABannerAndTappedLinksOpenOnTop() {
        SimpleWebViewActivity page = openFromPush("webview_with_ad");

        assertEquals("Exchange review", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals("https://www.app.example/reviews/exchange", shadowOf(webView).getLastLoadedUrl());
        // AppHost.find searches the banner container for an AdView. With webview_with_ad one must
        // be there.
        assertNotNull(AppHost.find((ViewGroup) page.findViewById(R.id.banner_ad_view_container), AdView.class));

        // the user taps a link in the page
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://www.app.example/reviews/fees"));
        // The hit test result marks the url as an anchor the user tapped. The client is then asked
        // to load it, as the WebView would on a link tap.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.app.example/reviews/fees");
        Intent onTop = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), onTop.getComponent().getClassName());
        assertEquals("https://www.app.example/reviews/fees", onTop.getStringExtra("url"));
        // The link was passed on, not loaded here, so this WebView still shows the first page.
        assertEquals("https://www.app.example/reviews/exchange", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageWithoutAdShowsNoBanner() {
        SimpleWebViewActivity page = openFromPush("webview_with_no_ad");

        assertEquals("https://www.app.example/reviews/exchange", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // With webview_with_no_ad the container holds no AdView.
        assertNull(AppHost.find((ViewGroup) page.findViewById(R.id.banner_ad_view_container), AdView.class));
    }

    /** A url push, tapped: the receiver opens the page screen it names. */
    private static SimpleWebViewActivity openFromPush(String openUrlIn) {
        // The push has a url and no delay, so its notification posts at once. open_url_in is the
        // only key that differs between the tests.
        AppFlow.startProcess();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> data = AppFlow.targetedPush();
        data.put("title", "Exchange review");
        data.put("message", "Fees, coins and limits compared");
        data.put("url", "https://www.app.example/reviews/exchange");
        data.put("open_url_in", openUrlIn);
        data.put("should_delay", "false");
        AppFlow.receivePush(data);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Launching the receiver starts the page screen. That intent is captured and launched as
        // the returned page.
        AppFlow.launch(ReceiverForNotificationInteractionActivity.class, tap);
        Intent opened = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), opened.getComponent().getClassName());
        return AppFlow.launch(SimpleWebViewActivity.class, opened);
    }
}
