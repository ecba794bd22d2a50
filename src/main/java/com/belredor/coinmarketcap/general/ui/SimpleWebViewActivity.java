/*
 * Shows one web page inside a WebView, taking its URL and toolbar title from intent extras, with
 * pull-to-refresh, a progress bar, an optional ad and a menu item that reopens the page in a
 * Chrome custom tab. onCreate reads the extras, logs the screen with the given tracking id, and
 * wires two clients: a chrome client for load progress and a web view client that keeps link
 * navigation in this view. Both clients and the menu share activeURL. Each page start overwrites
 * it, and refresh and the browser item read it, so they act on the page currently shown rather
 * than the first URL.
 */
package com.belredor.coinmarketcap.general.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleWebViewActivity extends BaseActivity {

    public static final String URL_EXTRAS_KEY = "url";
    public static final String TITLE_EXTRAS_KEY = "title";
    public static final String TRACKING_PROPERTY_ID_EXTRAS_KEY = "tracking_property_id";
    public static final String AD_UNIT_ID_EXTRAS_KEY = "ad_unit_id";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress_spinner)
    ProgressBar progressBar;
    @BindView(R.id.ad_view_container)
    ViewGroup adViewContainer;


    private String activeURL;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        String adUnitId = getIntent().getStringExtra(AD_UNIT_ID_EXTRAS_KEY);

        // The ad is set up only when the launching intent supplies an ad unit id; otherwise
        // adViewContainer is left untouched.
        if (adUnitId != null) {
            getAdHelper().initialiseAd(getApplicationContext(), adViewContainer, adUnitId);
        }

        String trackingPropertyId = getIntent().getStringExtra(TRACKING_PROPERTY_ID_EXTRAS_KEY);
        appTracking.logScreenStateEvent(this, trackingPropertyId);
        String title = getIntent().getStringExtra(TITLE_EXTRAS_KEY);
        String url = getIntent().getStringExtra(URL_EXTRAS_KEY);

        mToolbarTitle.setText(title);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 80 or above the refresh spinner stops, while the
                // bar stays visible until 100, when it is hidden. For example, at 85 the spinner
                // is cleared but the bar still shows 85.
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                }

                if (newProgress >= 80 && newProgress <= 100) {
                    swipeToRefresh.setRefreshing(false);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                activeURL = url;
                // Shows the bar again for each new page, because the chrome client hid it when the
                // previous load reached 100.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps every link navigation
                // inside this activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        activeURL = url;
        webView.loadUrl(activeURL);

        // Refresh reloads activeURL, which onPageStarted keeps in step with navigation, so it
        // reloads the page the user has moved to.
        swipeToRefresh.setOnRefreshListener(() -> webView.loadUrl(activeURL));
    }

    @Override
    public void onSetToolbar() {
        // Replaces the usual up arrow with a close icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and closes the activity only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.simple_web_view_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.simple_web_view_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.open_in_browser:
                // Opens the page currently shown outside this activity and then closes this
                // screen.
                UiUtil.goToUrlThroughChromeTabs(this, activeURL);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    @Override
    public void NoOpEvent(NoOpEvent event) {
        // Removing the sticky event once it is delivered stops it from being handed again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
