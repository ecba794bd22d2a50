/*
 * Hosts the heroes and zeroes screen: two HeroesZeroesFragment lists, shown as swipeable tabs on
 * phones or side by side in two placeholders on tablets. The toolbar menu items open dialogs for
 * the percent-change period and for the number of top coins. The resulting sticky EventBus events
 * come back here, are consumed, and are passed through HeroesZeroesPagerAdapter to both fragments.
 * After each event the options menu is invalidated, so onPrepareOptionsMenu rebuilds it with the
 * icon for the stored period, and the toolbar title is rebuilt from the stored coin count.
 */
package com.belredor.coinmarketcap.heroes_zeroes;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.coins.BasePagerAdapter;
import com.belredor.coinmarketcap.general.coins.CoinsBaseActivity;
import com.belredor.coinmarketcap.general.sorting.PercentChangePeriodListDialog;
import com.belredor.coinmarketcap.general.sorting.PeriodStateDAO;
import com.belredor.coinmarketcap.heroes_zeroes.coins_count_state.TopCoinsCountListDialog;
import com.belredor.coinmarketcap.heroes_zeroes.coins_count_state.TopCoinsCountStateDAO;
import com.belredor.coinmarketcap.settings.PreferenceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeroesZeroesActivity extends CoinsBaseActivity {

    private PercentChangePeriodListDialog mPeriodChangeListDialog;
    private TopCoinsCountListDialog topCoinsCountListDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The dialogs are created once and reused. onOptionsItemSelected only calls show on them,
        // so it relies on onCreate having run.
        mPeriodChangeListDialog = new PercentChangePeriodListDialog(this);
        topCoinsCountListDialog = new TopCoinsCountListDialog(this);
    }

    @Override
    public void onSetToolbar() {
        // The title includes the current top coins count, so it is set here and again whenever
        // that count changes.
        setToolbarTitle();
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The adapter keeps this application context to look up its page titles.
        return new HeroesZeroesPagerAdapter(getApplicationContext(), getSupportFragmentManager());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items only open their dialog; the choice made there arrives later as an
        // event. Every item, handled or not, is still passed to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.percentage_period_filter:

                mPeriodChangeListDialog.show();

                break;

            case R.id.top_coins_count_action:

                topCoinsCountListDialog.show();

                break;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    @IdRes
    public int getNavSelectedItem() {
        return R.id.nav_heroes_zeroes;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.heroes_zeroes_activity;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The menu is cleared and inflated again on every call, so repeated invalidateOptionsMenu
        // calls do not stack duplicate items.
        menu.clear();

        getMenuInflater().inflate(R.menu.heroes_zeroes_menu_main, menu);


        // Picks the filter icon from the stored period. For example, after choosing one week the
        // item shows ic_period_7d. A state not listed here keeps the icon from the menu resource.
        switch (PeriodStateDAO.getState()) {
            case ONE_HOUR:
                MenuItem item1h = menu.findItem(R.id.percentage_period_filter);
                item1h.setIcon(R.drawable.ic_period_1h);
                break;

            case ONE_DAY:
                MenuItem item24h = menu.findItem(R.id.percentage_period_filter);
                item24h.setIcon(R.drawable.ic_period_24h);
                break;

            case ONE_WEEK:
                MenuItem item7d = menu.findItem(R.id.percentage_period_filter);
                item7d.setIcon(R.drawable.ic_period_7d);
                break;

        }


        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void setupLayout(boolean isPhone) {
        // Phones page between the two lists in a ViewPager tied to the tab layout. Tablets show
        // both lists at once.
        if (isPhone) {
            // phone
            mViewPager.setAdapter(pagerAdapter);

            // Select the first item
            mViewPager.setCurrentItem(0);

            // This is logged directly because the page listener is added only after page 0 is
            // selected, so the listener never reports this first page.
            appTracking.logScreenStateEvent(this, "Heroes");

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 is the heroes list and any other page is the zeroes list, matching
                    // HEROES_FRAGMENT_POS and ZEROES_FRAGMENT_POS in the pager adapter.
                    if (position == 0)
                        appTracking.logScreenStateEvent(HeroesZeroesActivity.this, "Heroes");
                    else
                        appTracking.logScreenStateEvent(HeroesZeroesActivity.this, "Zeroes");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            mTabLayout.setupWithViewPager(mViewPager);

        } else {
            // tablet
            appTracking.logScreenStateEvent(this, "Heroes_and_zeroes");

            // HeroesZeroesPagerAdapter passes these tags to findFragmentByTag to reach the
            // fragments on tablets. replace swaps out any fragment already in a placeholder.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.left_placeholder, HeroesZeroesFragment.newInstance(HeroesZeroesFragment.Type.HEROES), HeroesZeroesFragment.TAG_HEROES);
            ft.replace(R.id.right_placeholder, HeroesZeroesFragment.newInstance(HeroesZeroesFragment.Type.ZEROES), HeroesZeroesFragment.TAG_ZEROES);

            ft.commit();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    // Called in Android UI's main thread
    public void OnHeroesZeroesCountListChangeEvent(PreferenceFragment.OnHeroesZeroesCountListChangeEvent event) {

        // Removing the sticky event stops EventBus from delivering the same change to this
        // activity again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);

        setToolbarTitle();

        // The title is updated first, then both lists are cut or extended to the new count, and
        // last the menu is rebuilt.
        updateListItemShownLimitCount();

        invalidateOptionsMenu();
    }

    private void setToolbarTitle() {
        String title = getString(R.string.title_activity_heroes_zeroes);
        // Joins the activity title and the count text of the stored top-coins state through the
        // x_space_y format string.
        mToolbarTitle.setText(getString(R.string.x_space_y, title, TopCoinsCountStateDAO.getState().getCountText()));
    }


    /**
     * The cast relies on pagerAdapter having come from createPagerAdapter above.
     */
    private void updateListItemShownLimitCount() {
        ((HeroesZeroesPagerAdapter) pagerAdapter).updateItemShownLimitCount(getApplicationContext(), getSupportFragmentManager());
    }


    private void updatePeriodChange() {
        ((HeroesZeroesPagerAdapter) pagerAdapter).updatePeriodChange(getApplicationContext(), getSupportFragmentManager());
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    // Called in Android UI's main thread
    public void OnPeriodStateChangedEvent(PercentChangePeriodListDialog.OnPeriodChangeForPercentageEvent event) {

        // This event is consumed like the count event. The fragments then re-sort the coins they
        // already hold rather than reloading data, and the menu is invalidated so the period icon
        // follows the new state.
        EventBus.getDefault().removeStickyEvent(event);

        // This event is responsible to trigger update on the Heroes and zeroes sub fragments ( which show percentage information )
        Log.d("Heroes", "Event has been received by the activity");

        updatePeriodChange();

        invalidateOptionsMenu();

    }
}
