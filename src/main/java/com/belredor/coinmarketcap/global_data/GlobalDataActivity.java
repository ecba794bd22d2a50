/*
 * Hosts the three global-data tabs (data, chart, dominance) inside the navigation-drawer shell.
 * onCreate attaches a GlobalPagerAdapter to the ViewPager and logs a screen-state event whenever a
 * page is selected. It then links the tab strip and starts the ad. Finally it jumps to the tab
 * named by the launch intent's section extra.
 */
package com.belredor.coinmarketcap.global_data;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalDataActivity extends NavigationDrawerActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private GlobalPagerAdapter mGlobalPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGlobalPagerAdapter = new GlobalPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        mViewPager.setAdapter(mGlobalPagerAdapter);
        // With three pages and a limit of 3, every page stays attached once created, so switching
        // tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(3);

        //report the selected page's screen state to app tracking
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Will not need this implementation
            }

            // Positions 0 and 1 map to their own screen names; any other position, in practice 2,
            // is logged as dominance.
            @Override
            public void onPageSelected(int position) {
                if (position == GlobalPagerAdapter.GLOBAL_DATA_FRAGMENT_POS) {
                    appTracking.logScreenStateEvent(GlobalDataActivity.this, "Global_data");
                } else if (position == GlobalPagerAdapter.GLOBAL_GRAPHS_FRAGMENT_POS) {
                    appTracking.logScreenStateEvent(GlobalDataActivity.this, "Global_chart");
                } else {
                    appTracking.logScreenStateEvent(GlobalDataActivity.this, "Global_dominance");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Will not need this implementation
            }
        });
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        getAdHelper().initialiseAd((AdView) findViewById(R.id.adView));
        // Comes after setAdapter because setCurrentItem needs the adapter's pages to move to.
        goToDefinedSection();
    }

    @Override
    public void onSetToolbar() {
        String title = getString(R.string.global_data);
        mToolbarTitle.setText(title);
    }

    /**
     * Removes the sticky NoOpEvent on a background thread so EventBus does not deliver it again to
     * later subscribers.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent(NoOpEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_global_data;
    }

    @Override
    public int getNavSelectedItem() {
        return R.id.nav_global_data;
    }

    /**
     * Reads the int extra section, defaulting to 0. For example, section 1 opens the chart tab,
     * and an intent without the extra, like the widget's, opens the data tab.
     */
    private void goToDefinedSection() {
        if (mViewPager == null) {
            return;
        }
        final int section = getIntent().getIntExtra("section", 0);
        mViewPager.setCurrentItem(section);
    }
}
