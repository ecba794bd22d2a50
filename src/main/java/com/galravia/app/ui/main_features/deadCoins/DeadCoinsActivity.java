/*
 * Shows dead coins in four tabbed pages, one per category, in a ViewPager whose tabs take their
 * labels from the pager adapter's titles. onCreate loads the banner ad, sets up the pager and
 * opens the page named by the intent extra, and every page change is reported to the presenter.
 * Data is fetched on each onStart or by fetchAfterRefresh. updateData passes the response on only
 * as a sticky OnDeadCoinsDataRetrieved event, not through direct references to the pages.
 */
package com.galravia.app.ui.main_features.deadCoins;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.dead_coins.models.DeadCoinsResponse;
import com.galravia.app.ui.main_features.deadCoins.events.OnDeadCoinsDataRetrieved;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import org.greenrobot.eventbus.EventBus;

public class DeadCoinsActivity extends NavigationDrawerActivity implements DeadCoinsContract.View {

    private DeadCoinsPagerAdapter pagerAdapter;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().loadAd(getString(R.string.banner_ad_unit_id_dead_coins), BannerAdSection.DEAD_COINS);

        pagerAdapter = new DeadCoinsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of four keeps every other page alive, so no page is destroyed
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(DeadCoinsPagerAdapter.NUMBER_OF_FRAGMENTS);

        // Defaults to page 0 when the extra is absent.
        int screenToShow = getIntent().getIntExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
        setCurrentPage(screenToShow);
        // The listener below is added only after the initial page is set, so the starting page has
        // to be reported to the presenter explicitly here.
        getPresenter().onPageSelected(this, screenToShow);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getPresenter().onPageSelected(DeadCoinsActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Needs the adapter already set, since the tabs are built from its getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void setCurrentPage(int page) {
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching on every start refreshes the data each time the screen becomes visible again,
        // not only when it is first created.
        getPresenter().fetchData();
    }

    public void fetchAfterRefresh() {
        getPresenter().fetchData();
    }

    @Override
    public DeadCoinsContract.Presenter getPresenter() {
        if (null == presenter) {
            return new DeadCoinsPresenter(this, this);
        }

        return (DeadCoinsContract.Presenter) this.presenter;
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(getString(R.string.dead_coins));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dead_coin_menu, menu);
        return true;
    }

    @Override
    public void updateData(DeadCoinsResponse response) {
        // EventBus keeps a sticky post, so a subscriber that registers after this post still
        // receives the latest response.
        EventBus.getDefault().postSticky(
                new OnDeadCoinsDataRetrieved(response)
        );
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.DEAD_COINS;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.generic_view_pager_activity;
    }

}
