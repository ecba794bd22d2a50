/*
 * Hosts the news screen, a swipeable pager of five news tabs with a tab strip and a banner ad for
 * the news section, and records a screen state each time the user moves to another tab. onCreate
 * requests the ad, attaches a NewsPagerAdapter to the pager, links the tab strip to it, registers
 * the page listener and then jumps to the tab that the launching intent asks for. The drawer base
 * class gets the section type, toolbar title and layout through the overridden hooks.
 */
package com.galravia.app.ui.main_features.news.crypto_compare;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

public class NewsActivity extends NavigationDrawerActivity {

    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().loadAd(getString(R.string.banner_ad_unit_id_news_section), BannerAdSection.CRYPTO_NEWS);

        NewsPagerAdapter newsPagerAdapter = new NewsPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        mViewPager.setAdapter(newsPagerAdapter);
        // The limit equals the page count (5), so every tab stays alive once created and switching
        // tabs does not destroy and reload a neighbouring list.
        mViewPager.setOffscreenPageLimit(NewsPagerAdapter.NUMBER_OF_FRAGMENTS);

        // Tab labels come from NewsPagerAdapter.getPageTitle, one tab per adapter position.
        mTabLayout.setupWithViewPager(mViewPager);

        // Registered before goToDefinedSection so that a jump to a non-default tab also reaches
        // onPageSelected and gets logged.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Positions are the adapter's constants 0 to 4; any other value logs nothing.
                switch (position) {
                    case NewsPagerAdapter.LATEST_NEWS_FRAGMENT_POS:
                        AppTrackings.logScreenState(NewsActivity.this, "Latest_News_list");
                        break;
                    case NewsPagerAdapter.REDDIT_NEWS_FRAGMENT_POS:
                        AppTrackings.logScreenState(NewsActivity.this, "News_Reddit");
                        break;
                    case NewsPagerAdapter.ANALYSIS_NEWS_FRAGMENT_POS:
                        AppTrackings.logScreenState(NewsActivity.this, "Analysis_list");
                        break;
                    case NewsPagerAdapter.BLOCK_CHAIN_NEWS_FRAGMENT_POS:
                        AppTrackings.logScreenState(NewsActivity.this, "Blockchain_list");
                        break;
                    case NewsPagerAdapter.GOVERNMENT_NEWS_FRAGMENT_POS:
                        AppTrackings.logScreenState(NewsActivity.this, "Government_list");
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        goToDefinedSection();
    }

    private void goToDefinedSection() {
        if (mViewPager != null) {
            Intent launchIntent = getIntent();
            // Falls back to tab 0, the latest news list, when the intent carries no section index;
            // an extra of 3, for example, opens the blockchain tab.
            int sectionTabIndex = launchIntent.getIntExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
            mViewPager.setCurrentItem(sectionTabIndex);
        }
    }

    @Override public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.CRYPTO_NEWS;
    }

    @Override public void onSetToolbar() {
        String newsText = getString(R.string.news);
        toolbarTitle.setText(newsText);
    }

    @Override public int getLayoutRes() {
        return R.layout.news_activity;
    }
}
