package com.galravia.lib.features.ui.webviews;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.ui.BaseFragment;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

/**
 * Shows one url in a WebView, with pull-to-refresh and a loading bar. Taps on links inside the
 * page open as its {@link WebViewHyperLinkOpenIn} value says.
 */
public class SimpleWebViewFragment extends BaseFragment {

    static final String TITLE_EXTRAS_KEY = "title";
    static final String URL_EXTRAS_KEY = "url";
    static final String OPEN_IN_EXTRAS_KEY = "open_in_extras_key";
    static final String AD_UNIT_ID_EXTRAS_KEY = "ad_unit_id";
    static final String TRACKING_PROPERTY_ID_EXTRAS_KEY = "tracking_property_id";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress_spinner)
    ProgressBar progressBar;

    /**
     * The page being shown. It follows the links opened inside the page, so a refresh reloads
     * that page and not the first url.
     */
    private String activeUrl;

    public static SimpleWebViewFragment newInstance(String title, String url, String adUnitId,
                                                    WebViewHyperLinkOpenIn linkOpenIn, String screenName) {
        SimpleWebViewFragment fragment = new SimpleWebViewFragment();
        fragment.setArguments(getBundle(title, url, adUnitId, linkOpenIn, screenName));
        return fragment;
    }

    /**
     * The arguments of this fragment. The keys are the extras keys of {@link SimpleWebViewActivity}.
     */
    public static Bundle getBundle(String title, String url, String adUnitId,
                                   WebViewHyperLinkOpenIn linkOpenIn, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_EXTRAS_KEY, title);
        bundle.putString(URL_EXTRAS_KEY, url);
        bundle.putString(AD_UNIT_ID_EXTRAS_KEY, adUnitId);
        bundle.putSerializable(OPEN_IN_EXTRAS_KEY, linkOpenIn);
        bundle.putString(TRACKING_PROPERTY_ID_EXTRAS_KEY, screenName);
        return bundle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.simple_web_view_fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The refresh spinner stops from 80 percent on; the bar goes once the page is done.
                if (newProgress >= 80) {
                    swipeToRefresh.setRefreshing(false);
                }
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                activeUrl = url;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link the user tapped has a hit test result. Redirects and script navigation
                // have none, and they always stay in this page.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                boolean isTappedLink = hitTestResult != null
                        && hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE;

                if (isTappedLink && getLinkOpenIn() == WebViewHyperLinkOpenIn.WEB_VIEW) {
                    Bundle arguments = getArguments();
                    UiUtil.startSimpleWebViewActivity(view.getContext(), url,
                            arguments.getString(TITLE_EXTRAS_KEY),
                            arguments.getString(AD_UNIT_ID_EXTRAS_KEY),
                            arguments.getString(TRACKING_PROPERTY_ID_EXTRAS_KEY),
                            WebViewHyperLinkOpenIn.WEB_VIEW);
                    return true;
                }

                // Returning true keeps the system from handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });

        swipeToRefresh.setOnRefreshListener(() -> webView.loadUrl(activeUrl));

        activeUrl = getArguments().getString(URL_EXTRAS_KEY);
        webView.loadUrl(activeUrl);
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        String screenName = getArguments().getString(TRACKING_PROPERTY_ID_EXTRAS_KEY);
        if (screenName != null && getActivity() != null) {
            AppTrackings.logScreenState(getActivity(), screenName);
        }
    }

    /**
     * Shows another url in this fragment. Before the view exists, the url is kept and loaded
     * when the view is created.
     */
    public void setAndLoadUrl(String title, String url, WebViewHyperLinkOpenIn linkOpenIn) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        arguments.putString(TITLE_EXTRAS_KEY, title);
        arguments.putString(URL_EXTRAS_KEY, url);
        arguments.putSerializable(OPEN_IN_EXTRAS_KEY, linkOpenIn);
        if (getArguments() == null) {
            setArguments(arguments);
        }

        if (webView != null) {
            activeUrl = url;
            webView.loadUrl(activeUrl);
        }
    }

    /**
     * Goes one page back in the web view history.
     *
     * @return false when there is no page to go back to
     */
    boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private WebViewHyperLinkOpenIn getLinkOpenIn() {
        WebViewHyperLinkOpenIn linkOpenIn = (WebViewHyperLinkOpenIn) getArguments().getSerializable(OPEN_IN_EXTRAS_KEY);
        return linkOpenIn != null ? linkOpenIn : WebViewHyperLinkOpenIn.DEFAULT_VALUE;
    }
}
