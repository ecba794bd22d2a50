/*
 * Screen with three tabbed pages of global market data: figures, a chart and dominance. onCreate
 * loads a banner ad, attaches a GlobalPagerAdapter to the ViewPager and logs each selected page
 * for analytics. It then links the TabLayout to the pager for titles and finally opens the page
 * index passed in the launching intent. The adapter must be set before the tabs are linked and the
 * page is selected.
 */
package com.galravia.app.ui.main_features.global_data;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.NoOpEvent;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalDataActivity extends NavigationDrawerActivity {

    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;

    private GlobalPagerAdapter mGlobalPagerAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_global_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests the global-data banner ad unit through the presenter inherited from the drawer
        // activity.
        getPresenter().loadAd(getString(R.string.banner_ad_unit_id_global_data), BannerAdSection.GLOBAL);

        // The pager adapter gets the application context, which it uses only to read tab titles.
        mGlobalPagerAdapter = new GlobalPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        mViewPager.setAdapter(mGlobalPagerAdapter);
        // Pages within 3 of the current one stay alive. With 3 pages the farthest is 2 away, so no
        // page is destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(3);

        // logs the selected page for analytics
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int position) {
                if (position == GlobalPagerAdapter.GLOBAL_DATA_FRAGMENT_POS) {
                    AppTrackings.logScreenState(GlobalDataActivity.this, "Global_data");
                } else if (position == GlobalPagerAdapter.GLOBAL_CHARTS_FRAGMENT_POS) {
                    AppTrackings.logScreenState(GlobalDataActivity.this, "Global_chart");
                } else {
                    // Any position other than the data and chart pages, in practice the dominance
                    // page, is logged as dominance.
                    AppTrackings.logScreenState(GlobalDataActivity.this, "Global_dominance");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mTabLayout.setupWithViewPager(mViewPager);

        goToDefinedSection();
    }

    private void goToDefinedSection() {
        if (mViewPager != null) {
            // A missing extra defaults to 0, the data page.
            int section = getIntent().getIntExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
            mViewPager.setCurrentItem(section);
        }
    }

    @Override
    public void onSetToolbar() {
        String activityTitle = getString(R.string.global_data);
        toolbarTitle.setText(activityTitle);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent(NoOpEvent noOpEvent) {
        // Removing the sticky NoOpEvent stops it from being delivered again; this subscriber runs
        // on a background thread.
        EventBus.getDefault().removeStickyEvent(noOpEvent);
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.GLOBAL;
    }

}
