package com.galravia.lib.features.ui.webviews;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galravia.app.R;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

/**
 * Shows the url of the intent extras in a {@link SimpleWebViewFragment}, with the extras' title
 * in the toolbar and, when an ad unit id is given, a banner ad.
 * <p>
 * Extras: "title", "url", "open_in_extras_key" ({@link WebViewHyperLinkOpenIn}), "ad_unit_id"
 * and "tracking_property_id", see UiUtil.startSimpleWebViewActivity.
 */
public class SimpleWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String adUnitId = getIntent().getStringExtra(SimpleWebViewFragment.AD_UNIT_ID_EXTRAS_KEY);
        // Without an ad unit extra no ad is loaded.
        if (adUnitId != null) {
            getPresenter().loadAd(adUnitId, BannerAdSection.WEBVIEW);
        }

        // After a recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            WebViewHyperLinkOpenIn openIn = (WebViewHyperLinkOpenIn) getIntent().getSerializableExtra(SimpleWebViewFragment.OPEN_IN_EXTRAS_KEY);
            SimpleWebViewFragment fragment = SimpleWebViewFragment.newInstance(
                    getIntent().getStringExtra(SimpleWebViewFragment.TITLE_EXTRAS_KEY),
                    getIntent().getStringExtra(SimpleWebViewFragment.URL_EXTRAS_KEY),
                    adUnitId,
                    openIn != null ? openIn : WebViewHyperLinkOpenIn.DEFAULT_VALUE,
                    getIntent().getStringExtra(SimpleWebViewFragment.TRACKING_PROPERTY_ID_EXTRAS_KEY));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_placeholder, fragment)
                    .commit();
        }
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
        toolbarTitle.setText(getIntent().getStringExtra(SimpleWebViewFragment.TITLE_EXTRAS_KEY));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up closes the screen at once, without walking back through the page history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and only leaves the screen when there is none left.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
        if (fragment instanceof SimpleWebViewFragment && ((SimpleWebViewFragment) fragment).goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.simple_web_view_activity;
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.WEBVIEW;
    }
}
