/*
 * Runs the ICO screen inside the navigation-drawer activity: a tabbed pager of ICO lists, an ad
 * banner, a toolbar title and a menu. The menu opens education or statistics web pages, or a
 * sorting dialog. onCreate builds the pager adapter before calling the superclass, then sets up
 * the ad, the dialog and the pager, and finally opens the tab named by the intent's "section"
 * extra. A page-change listener keeps icoSelectedFragment in step with the visible tab and logs a
 * screen event. The sorting dialog is built from that field, so it matches the current tab.
 */
package com.belredor.coinmarketcap.ico;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.ico.fragment.ICOPagerAdapter;
import com.belredor.coinmarketcap.ico.service.ICOState;
import com.belredor.coinmarketcap.ico.sorting.ICOSortingListDialog;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ICOActivity extends NavigationDrawerActivity {

  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  private ICOPagerAdapter icoPagerAdapter;
  private ICOSortingListDialog icoSortingListDialog;
  /**
   * Starts at LIVE to match page 0, the page shown first.
   */
  private ICOState icoSelectedFragment = ICOState.LIVE;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    icoPagerAdapter = new ICOPagerAdapter(getApplicationContext(), getSupportFragmentManager());
    super.onCreate(savedInstanceState);
    AdView adView = (AdView) findViewById(R.id.adView);
    getAdHelper().initialiseAd(adView);

    // This dialog reflects only the initial state; the sorting menu item builds a fresh one each
    // time it is chosen.
    icoSortingListDialog = new ICOSortingListDialog(this, icoSelectedFragment);
    setupViewPager(getResources().getBoolean(R.bool.is_phone));
    goToDefinedSection();
  }

  private void goToDefinedSection() {
    if (viewPager != null) {
      int index_section = 0;
      // Without the extra, the value is 0, the first tab; an extra of 2, for example, opens the
      // third tab.
      int section = getIntent().getIntExtra("section", index_section);
      viewPager.setCurrentItem(section);
    }
  }

  @Override
  public void onSetToolbar() {
    setToolbarTitle();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.ico_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case R.id.ico_education:
        // Opens an in-app web page with its own title, banner ad unit and tracking name; the
        // statistics item below works the same way.
        UiUtil.startSimpleWebViewActivity(this, "https://icowatchlist.com/education/", getApplicationContext().getString(R.string.education), getString(R.string.banner_ad_unit_id_ICOs_education),"ICO_education");

        return true;

      case R.id.ico_statistics:
        UiUtil.startSimpleWebViewActivity(this, "https://icowatchlist.com/statistics/", getApplicationContext().getString(R.string.statistics), getString(R.string.banner_ad_unit_id_ICOs_statistics),"ICO_statistics");
        return true;

      case R.id.ico_sorting:
        // Rebuilt on each open so the dialog sorts the tab that is currently selected.
        icoSortingListDialog = new ICOSortingListDialog(this, icoSelectedFragment);
        icoSortingListDialog.show();
        return true;

    }
    return super.onOptionsItemSelected(item);
  }


  private void setToolbarTitle() {
    mToolbarTitle.setText(R.string.icos);
  }

  protected void setupViewPager(boolean isPhone) {

    viewPager.setAdapter(icoPagerAdapter);

    viewPager.setCurrentItem(0);
    // Keeps up to three pages on each side of the current one alive instead of destroying them
    // when they scroll away.
    viewPager.setOffscreenPageLimit(3);

    // The listener is added after setCurrentItem(0), so no selection callback fires for the
    // starting page; this logs it directly.
    appTracking.logScreenStateEvent(this, "ICO_Live");
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        /* Log & switch the ico State */
        if (position == 0) {
          icoSelectedFragment = ICOState.LIVE;
          appTracking.logScreenStateEvent(ICOActivity.this, "ICO_Live");
        } else if (position == 1) {
          icoSelectedFragment = ICOState.UPCOMING;
          appTracking.logScreenStateEvent(ICOActivity.this, "ICO_Upcoming");
        } else {
          icoSelectedFragment = ICOState.FINISHED;
          appTracking.logScreenStateEvent(ICOActivity.this, "ICO_Finished");
        }
      }
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Tabs are created from the adapter's pages and titles, and selecting a tab moves the pager.
    tabLayout.setupWithViewPager(viewPager);

  }

  /**
   * Delivered on a background thread, including a sticky event already posted before this
   * subscriber registered.
   */
  @Override
  @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
  public void NoOpEvent(NoOpEvent event) {
    // Removes the sticky event from the cache.
    EventBus.getDefault().removeStickyEvent(event);
  }

  @LayoutRes
  @Override
  public int getLayoutRes() {
    return R.layout.ico_activity;
  }

  @IdRes
  @Override
  public int getNavSelectedItem() {
    return R.id.nav_ico;
  }
}
