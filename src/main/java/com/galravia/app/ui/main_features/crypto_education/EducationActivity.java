/*
 * Shows the crypto-education screen as a set of swipeable tabs inside the navigation-drawer base
 * activity. onCreate requests a banner ad, attaches an EducationPagerAdapter to the ViewPager and
 * registers a listener that logs a screen-state label for each selected page. It then links the
 * TabLayout to the pager and opens the page requested by the launching intent. The body of
 * onCreate uses both bound views, so they must be bound by the time super.onCreate returns.
 */
package com.galravia.app.ui.main_features.crypto_education;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

public class EducationActivity extends NavigationDrawerActivity {

    /**
     * Filled by EducationActivity_ViewBinding from R.id.view_pager and set back to null on unbind,
     * together with mTabLayout.
     */
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load banner ad
        getPresenter().loadAd(getString(R.string.banner_ad_unit_id_crypto_beginners_education), BannerAdSection.CRYPTO_EDUCATION);

        EducationPagerAdapter educationPagerAdapter = new EducationPagerAdapter(getApplicationContext(),
                getSupportFragmentManager());
        mViewPager.setAdapter(educationPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0..4 return before logging, so logScreenState never receives a
                // null label; these labels match the ones EducationGuidesFragment passes to its
                // web views.
                String trackingLabel = null;
                switch (position) {
                    case EducationPagerAdapter.PEOPLE_FRAGMENT_POS:
                        trackingLabel = "people";
                        break;
                    case EducationPagerAdapter.BITCOIN_FRAGMENT_POS:
                        trackingLabel = "education_bitcoin";
                        break;
                    case EducationPagerAdapter.ETHEREUM_FRAGMENT_POS:
                        trackingLabel = "education_ethereum";
                        break;
                    case EducationPagerAdapter.ICO_FRAGMENT_POS:
                        trackingLabel = "education_ico";
                        break;
                    case EducationPagerAdapter.GLOSSARY_FRAGMENT_POS:
                        trackingLabel = "education_glossary";
                        break;
                    default:
                        return;
                }
                AppTrackings.logScreenState(EducationActivity.this, trackingLabel);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing
            }
        });

        // The tabs are built from the adapter's getPageTitle strings, one tab per page.
        mTabLayout.setupWithViewPager(mViewPager);

        // This runs after the listener is registered, so jumping to a non-zero section goes
        // through onPageSelected and is logged.
        goToDefinedSection();
    }

    /**
     * opens the section passed in the intent, or the first one if none is given
     */
    private void goToDefinedSection() {
        if (mViewPager != null) {
            // A missing extra defaults to 0, the people page; the value is a page index, so 4
            // opens the glossary, and ViewPager clamps values outside 0..4.
            int screenSection = getIntent().getIntExtra(AppApplication.SCREEN_SECTION_EXTRA_KEY, 0);
            mViewPager.setCurrentItem(screenSection);
        }
    }

    @Override
    public void onSetToolbar() {
        // Shows the up arrow and writes the title into the inherited toolbarTitle view.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.education);
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        // Tells the drawer base which menu section this screen belongs to.
        return AppScreenSectionType.CRYPTO_EDUCATION;
    }

    @Override
    public @LayoutRes
    int getLayoutRes() {
        // The layout must contain view_pager and tab_layout, because the binding requires both
        // views.
        return R.layout.education_activity;
    }
}
