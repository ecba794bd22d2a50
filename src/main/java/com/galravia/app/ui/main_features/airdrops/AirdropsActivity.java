/*
 * Hosts the airdrops screen, a tab strip over a five-page ViewPager fed by AirdropsPagerAdapter,
 * inside the navigation-drawer shell. onCreate builds the adapter, lets the base class set up,
 * requests a banner ad, and then wires the pager, the tracking listener and the tabs in
 * setupViewPager. Each page selection is logged as a screen state. The toolbar menu opens fixed
 * external pages.
 */
package com.galravia.app.ui.main_features.airdrops;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

public class AirdropsActivity extends NavigationDrawerActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private AirdropsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter is created before super.onCreate, so the field is set from the start of the
        // base setup onward. It holds the application context rather than the activity.
        pagerAdapter = new AirdropsPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        super.onCreate(savedInstanceState);

        // Requests the banner for this screen with the airdrops ad unit id, tagged as the AIRDROP
        // section.
        getPresenter().loadAd(getString(R.string.banner_ad_unit_id_airdrops), BannerAdSection.AIRDROP);
        // Runs after super.onCreate, by which point setupViewPager expects tabLayout and viewPager
        // to be bound.
        setupViewPager(getResources().getBoolean(R.bool.is_phone));
    }

    /**
     * Opens the tab named by the launching intent's section extra and falls back to Latest (0)
     * when there is none. ViewPager clamps out-of-range values, so an extra of 7 lands on FAQ (4)
     * and -1 lands on Latest.
     */
    private void goToDefinedSection() {
        if (viewPager != null) {
            int defaultSection = getIntent().getIntExtra(
                    AppApplication.SCREEN_SECTION_EXTRA_KEY, AirdropsPagerAdapter.LATEST_AIRDROPS_FRAGMENT_POS);
            viewPager.setCurrentItem(defaultSection);
        }
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.AIRDROP;
    }

    @Override
    public void onSetToolbar() {
        setToolbarTitle();
    }

    private void setToolbarTitle() {
        toolbarTitle.setText(R.string.airdrops);
    }

    protected void setupViewPager(boolean isPhone) {
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 3, pages up to three positions away stay alive. From Latest (0), pages 0
        // to 3 are kept and FAQ (4) is built only once the user gets within three pages of it.
        // From Exclusive (2), all five pages stay in memory.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps each position constant to a tracking screen name; a position outside 0 to 4
                // logs nothing.
                switch (position) {
                    case AirdropsPagerAdapter.LATEST_AIRDROPS_FRAGMENT_POS:
                        AppTrackings.logScreenState(AirdropsActivity.this, "airdrops_latest");
                        break;

                    case AirdropsPagerAdapter.HOT_AIRDROPS_FRAGMENT_POS:
                        AppTrackings.logScreenState(AirdropsActivity.this, "airdrops_hot");
                        break;

                    case AirdropsPagerAdapter.EXCLUSIVE_AIRDROPS_FRAGMENT_POS:
                        AppTrackings.logScreenState(AirdropsActivity.this, "airdrops_exclusive");
                        break;

                    case AirdropsPagerAdapter.HOLDER_AIRDROPS_FRAGMENT_POS:
                        AppTrackings.logScreenState(AirdropsActivity.this, "airdrops_holder");
                        break;

                    case AirdropsPagerAdapter.FAQ_AIRDROPS_FRAGMENT_POS:
                        AppTrackings.logScreenState(AirdropsActivity.this, "airdrops_faq");
                        break;
                }
            }
        });
        // The initial jump happens after the listener is attached, so onPageSelected reports it
        // when the page changes. Staying on the Latest tab is not a change, so it is logged here.
        goToDefinedSection();
        if (viewPager.getCurrentItem() == AirdropsPagerAdapter.LATEST_AIRDROPS_FRAGMENT_POS) {
            AppTrackings.logScreenState(this, "airdrops_latest");
        }
        // Attaching the tabs last gives them the adapter's page titles and the page already chosen
        // above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.airdrops_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item opens its fixed external page through UiUtil and returns true to
        // consume the click; any other id goes to the base class.
        switch (item.getItemId()) {
            case R.id.info:
                UiUtil.goToUrlThroughChromeTabs(AirdropsActivity.this,
                        "https://airdrops.io/stay-safe/");
                return true;

            case R.id.twitter:
                UiUtil.goToUrlThroughChromeTabs(AirdropsActivity.this,
                        "https://twitter.com/airdrops_io");
                return true;

            case R.id.telegram:
                UiUtil.goToUrlThroughChromeTabs(AirdropsActivity.this,
                        "https://t.me/airdrops_io");
                return true;

            case R.id.facebook:
                UiUtil.goToUrlThroughChromeTabs(AirdropsActivity.this,
                        "https://www.facebook.com/airdrops.io/");
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        // The shared view-pager layout must contain the tab_layout and view_pager ids that the
        // binding looks up.
        return R.layout.generic_view_pager_activity;
    }
}
