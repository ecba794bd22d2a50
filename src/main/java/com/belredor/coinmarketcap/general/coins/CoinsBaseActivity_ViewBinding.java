/*
 * Wires CoinsBaseActivity's view fields to views in its layout, on top of the bindings made by
 * NavigationDrawerActivity_ViewBinding, and clears them again on unbind.
 */
package com.belredor.coinmarketcap.general.coins;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class CoinsBaseActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private CoinsBaseActivity target;

  @UiThread
  public CoinsBaseActivity_ViewBinding(CoinsBaseActivity target) {
    // Binds against the window's decor view, so the lookups search the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinsBaseActivity_ViewBinding(CoinsBaseActivity target, View source) {
    super(target, source);

    this.target = target;

    // The pager and tabs are optional lookups and stay null if the layout lacks them, while the
    // coordinator layout and progress bar are required and fail the lookup if missing.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredView(source, R.id.wholeScreen, "field 'mCoordinatorLayout'");
    target.mAppStartProgress = Utils.findRequiredViewAsType(source, R.id.start_app_progress, "field 'mAppStartProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CoinsBaseActivity target = this.target;
    // A second unbind throws instead of clearing twice; this class's fields are nulled before the
    // parent's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mCoordinatorLayout = null;
    target.mAppStartProgress = null;

    super.unbind();
  }
}
