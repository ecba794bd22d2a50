/*
 * Binds MiningActivity's tab layout, FAB and view pager to views found by id, on top of the base
 * drawer bindings, and clears them again on unbind.
 */
package com.belredor.coinmarketcap.mining;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class MiningActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private MiningActivity target;

  @UiThread
  public MiningActivity_ViewBinding(MiningActivity target) {
    // Without an explicit root view, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiningActivity_ViewBinding(MiningActivity target, View view) {
    super(target, view);
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.miningFab = Utils.findRequiredViewAsType(view, R.id.mining_equipment_fab_speed_dial, "field 'miningFab'", FabSpeedDial.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MiningActivity target = this.target;
    // A second unbind throws, because the first one nulled target. This class's fields are cleared
    // before the base class clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.miningFab = null;
    target.mViewPager = null;

    super.unbind();
  }
}
