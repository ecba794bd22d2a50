/*
 * Sets up the news screen once the base activity is ready: it shows an ad, fills a tabbed pager
 * with the two pages from NewsPagerAdapter, logs a screen event when a tab is selected, and then
 * jumps to the page named by the launching intent. The adapter's public position constants link
 * each tab position to its logged screen name and to the "section" extra.
 */
package com.belredor.coinmarketcap.news;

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

public class NewsActivity extends NavigationDrawerActivity {

    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used straight after this call, so they must already be set when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        getAdHelper().initialiseAd((AdView) findViewById(R.id.adView));

        // The adapter keeps this context only to resolve tab titles, and the application context
        // is enough for that.
        final NewsPagerAdapter adapter = new NewsPagerAdapter(getApplicationContext(),
                getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, so neither page is torn down while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(NewsPagerAdapter.NUMBER_OF_FRAGMENTS);

        // This runs after the adapter is set, so the tabs take their labels from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position other than the two known ones logs nothing.
                if (position == NewsPagerAdapter.MAIN_NEWS_FRAGMENT_POS) {

                    appTracking.logScreenStateEvent(NewsActivity.this, "News_list");

                } else if (position == NewsPagerAdapter.REDDIT_NEWS_FRAGMENT_POS) {

                    appTracking.logScreenStateEvent(NewsActivity.this, "News_Reddit");

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        goToDefinedSection();
    }

    private void goToDefinedSection() {

        if (mViewPager != null) {
            // A missing "section" extra gives 0, the main news page, and a value of 1 opens the
            // Reddit page.
            final int sectionNumber = getIntent().getIntExtra("section", 0);

            mViewPager.setCurrentItem(sectionNumber);
        }


    }

    @Override
    public void onSetToolbar() {
        final String title = getString(R.string.crypto_news);
        mToolbarTitle.setText(title);
    }

    /**
     * The sticky event is removed when it arrives, so a later registration does not receive it
     * again.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent(NoOpEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.news_activity;
    }

    @Override
    public int getNavSelectedItem() {
        return R.id.nav_news;
    }
}
