/*
 * Hosts the mining screen: a three-tab pager of equipment, pools and contracts under the
 * navigation drawer, plus an ad and a speed-dial FAB. The bound views are used right after
 * super.onCreate, so they must be bound by then. onCreate wires the pager, page-change tracking
 * and tabs, then jumps to the page named by the intent's "section" extra. Each page change logs a
 * screen event and shows the FAB only on the equipment page.
 */
package com.belredor.coinmarketcap.mining;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiningActivity extends NavigationDrawerActivity {

  @BindView(R.id.mining_equipment_fab_speed_dial)
  FabSpeedDial miningFab;
  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Initialise the ad in the layout's AdView
    getAdHelper().initialiseAd((AdView) findViewById(R.id.adView));

    // Create an adapter that knows which fragment should be shown on each page
    MiningPagerAdapter miningPagerAdapter = new MiningPagerAdapter(getApplicationContext(), getSupportFragmentManager());
    // Set the adapter onto the view pager
    mViewPager.setAdapter(miningPagerAdapter);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
                                 int positionOffsetPixels) {}

      @Override
      public void onPageSelected(int position) {
        // Each branch logs its own screen name. The FAB is visible only after the equipment page
        // is selected, and the other two pages hide it.
        if (position == MiningPagerAdapter.EQUIPMENT_FRAGMENT_POS) {
          appTracking.logScreenStateEvent(MiningActivity.this, "Mining_Equipment");
          miningFab.show();
        } else if (position == MiningPagerAdapter.POOL_FRAGMENT_POS) {
          appTracking.logScreenStateEvent(MiningActivity.this, "Mining_Pools");
          miningFab.hide();
        } else if (position == MiningPagerAdapter.CONTRACT_FRAGMENT_POS) {
          appTracking.logScreenStateEvent(MiningActivity.this, "Mining_Contracts");
          miningFab.hide();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {}
    });
    // Give the TabLayout the ViewPager
    mTabLayout.setupWithViewPager(mViewPager);

    // Runs after the adapter is set, because ViewPager ignores setCurrentItem while it has no
    // pages. The "section" extra is a page position and defaults to 0 when absent, e.g. 1 opens
    // pools.
    goToDefinedSection();
  }

  private void goToDefinedSection() {
    if (mViewPager != null) {
      int sectionPos = getIntent().getIntExtra("section", 0);
      mViewPager.setCurrentItem(sectionPos);
    }
  }

  /**
   * Returns the bound speed-dial FAB, which is null once the view bindings are cleared.
   */
  public FabSpeedDial getFab() {
    return miningFab;
  }

  @Override
  public void onSetToolbar() {
    setToolbarTitle();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    //inflate mining menu resource
    getMenuInflater().inflate(R.menu.mining_menu, menu);

    return true;
  }

  private void setToolbarTitle() {
    mToolbarTitle.setText(R.string.mining);
  }

  /**
   * Receives a sticky NoOpEvent on a background thread and removes it, so the sticky copy is not
   * delivered again to later subscribers.
   */
  @Override
  @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
  public void NoOpEvent(NoOpEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
  }

  @Override
  @LayoutRes
  public int getLayoutRes() {
    return R.layout.mining_activity;
  }

  @Override
  @IdRes
  public int getNavSelectedItem() {
    return R.id.nav_mining;
  }
}
