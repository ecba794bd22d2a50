package com.galravia.app.ui.main_features.heroes_zeroes;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.ui.BasePagerAdapter;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodListDialog;
import com.galravia.app.ui.common.sorting.PercentageChangePeriodState;
import com.galravia.app.ui.common.sorting.PercentagePeriodChangeDAO;
import com.galravia.app.ui.main_features.CoinsBaseActivity;
import com.galravia.app.ui.main_features.heroes_zeroes.coins_count_state.TopCoinsCountListDialog;
import com.galravia.app.ui.main_features.heroes_zeroes.coins_count_state.TopCoinsCountStateDAO;
import com.galravia.app.ui.main_features.settings.PreferenceFragment;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with two pages, heroes and zeroes. Settings and the period dialog change its state
 * through sticky EventBus events, and it forwards those changes to the pager's fragments.
 */
public class HeroesZeroesActivity extends CoinsBaseActivity {

    private TopCoinsCountListDialog topCoinsCountListDialog;
    private PercentageChangePeriodListDialog mPeriodChangeListDialog;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        getPresenter().loadAd( getString( R.string.banner_ad_unit_id_heroes_zeroes ),
                BannerAdSection.HEROES_ZEROES );

        // Both dialogs are created once here. onOptionsItemSelected calls show() on them without a
        // null check, so they must exist before the menu is used.
        mPeriodChangeListDialog = new PercentageChangePeriodListDialog( this, CoinsConfigsLayout.Section.HEROES_ZEROES );
        topCoinsCountListDialog = new TopCoinsCountListDialog( this );
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.HEROES_ZEROES;
    }

    @Override
    public void onSetToolbar() {
        setToolbarTitle();
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        return new HeroesZeroesPagerAdapter( getApplicationContext(), getSupportFragmentManager() );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case R.id.top_coins_count_action: {
                topCoinsCountListDialog.show();
                break;
            }
            case R.id.percentage_period_filter: {
                mPeriodChangeListDialog.show();
                break;
            }
        }
        // Showing a dialog does not consume the click; the item still goes to the base class and
        // its result is returned.
        return super.onOptionsItemSelected( item );
    }

    /**
     * This runs on every invalidateOptionsMenu(), so the menu is cleared before inflating; without
     * that each call would add the items again.
     */
    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {
        // clear the menu first
        menu.clear();
        // inflate the menu with new option value set by user
        getMenuInflater().inflate( R.menu.heroes_zeroes_menu_main, menu );

        // sync the icon of the period filter with the selected period
        int rid = PercentageChangePeriodState.getPeriodDrawableRes( PercentagePeriodChangeDAO.getState( CoinsConfigsLayout.Section.HEROES_ZEROES ) );
        menu.findItem( R.id.percentage_period_filter ).setIcon( rid );

        return super.onPrepareOptionsMenu( menu );
    }

    @Override
    protected void setupViews() {
        // The adapter must be set before setCurrentPage, or there is no page to select.
        viewPager.setAdapter( pagerAdapter );

        // show the page corresponding to the screen section passed in the intent
        setCurrentPage( getIntent().getIntExtra( AppApplication.SCREEN_SECTION_EXTRA_KEY, 0 ) );
        // The page listener is added after the first page is set, so it does not report the first
        // page; this call is the only log for it.
        AppTrackings.logScreenState( this, viewPager.getCurrentItem() == 0 ? "Heroes" : "Zeroes" );
        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
            }

            @Override
            public void onPageSelected( int position ) {
                // Position 0 is the heroes page; every other position is logged as "Zeroes".
                if ( position == 0 ) {
                    AppTrackings.logScreenState( HeroesZeroesActivity.this, "Heroes" );
                } else {
                    AppTrackings.logScreenState( HeroesZeroesActivity.this, "Zeroes" );
                }
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );

        // if there is no tab layout then there is nothing to setup here
        if ( mTabLayout != null ) {
            mTabLayout.setupWithViewPager( viewPager );
        }
    }

    /**
     * Sticky, so an event posted while this activity is not subscribed is still delivered when it
     * subscribes. The title reads the new count, the pages apply the new limit, then the menu is
     * rebuilt.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnHeroesZeroesCountListChangeEvent( PreferenceFragment.OnHeroesZeroesCountListChangeEvent event ) {
        // Remove the sticky events to prevent unwanted future triggers
        EventBus.getDefault().removeStickyEvent( event );

        setToolbarTitle();
        updateListItemShownLimitCount();
        invalidateOptionsMenu();
    }

    /**
     * Sets the toolbar title followed by the selected top coins count
     */
    private void setToolbarTitle() {
        String title = getString( R.string.title_activity_heroes_zeroes );
        // The title and the count text are the two arguments of x_space_y, in that order.
        toolbarTitle.setText( getString( R.string.x_space_y, title, TopCoinsCountStateDAO.getState().getCountText() ) );
    }

    /**
     * If we have the modification of top coins count, then we might want to update the state of the list of coins we are showing at the moment.
     */
    private void updateListItemShownLimitCount() {
        ( ( HeroesZeroesPagerAdapter ) pagerAdapter ).updateItemShownLimitCount( getApplicationContext(), getSupportFragmentManager() );
    }

    /**
     * update the list of coins in order to also reflect the changes that have been made by selecting another period change interval
     */
    private void updatePeriodChange() {
        ( ( HeroesZeroesPagerAdapter ) pagerAdapter ).updatePeriodChange( getApplicationContext(), getSupportFragmentManager() );
    }



    /**
     * A sticky event is removed only when it is for this section; events for other sections are
     * left for their own subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnPercentagePeriodChangeEvent( PercentageChangePeriodListDialog.OnPercentagePeriodChangeEvent event ) {
        // only handle the events for this section
        if ( event.getSection() == CoinsConfigsLayout.Section.HEROES_ZEROES ) {
            // Remove the sticky events to prevent unwanted future triggers
            EventBus.getDefault().removeStickyEvent( event );

            Log.d( "Heroes", "Event has been received by the activity" );
            updatePeriodChange();
            // Rebuilding the menu makes onPrepareOptionsMenu update the period icon to the new
            // state.
            invalidateOptionsMenu();
        }
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public @LayoutRes
    int getLayoutRes() {
        return R.layout.heroes_zeroes_activity;
    }

}
