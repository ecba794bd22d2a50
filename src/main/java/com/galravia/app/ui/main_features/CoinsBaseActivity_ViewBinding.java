/*
 * Binds CoinsBaseActivity's fields on top of the bindings that BaseLibActivity_ViewBinding makes.
 * The superclass constructor runs first, and the tab layout and start-up progress bar are looked
 * up optionally, so they stay null when the layout lacks them. unbind clears this class's fields
 * before delegating, which releases the inherited bindings as well.
 */
package com.galravia.app.ui.main_features;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;
import com.galravia.lib.layouts.FabWithRefreshLayout;

public class CoinsBaseActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private CoinsBaseActivity target;

  @UiThread
  public CoinsBaseActivity_ViewBinding(CoinsBaseActivity target) {
    // Defaults the root to the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinsBaseActivity_ViewBinding(CoinsBaseActivity target, View source) {
    // The superclass binds its own fields before these lookups run.
    super(target, source);

    this.target = target;

    // Optional lookups return null instead of failing when the id is missing.
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.appStartProgress = Utils.findOptionalViewAsType(source, R.id.start_app_progress, "field 'appStartProgress'", ProgressBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.screenContainer = Utils.findRequiredView(source, R.id.wholeScreen, "field 'screenContainer'");
    target.fabWithRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fab_with_icon, "field 'fabWithRefreshLayout'", FabWithRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CoinsBaseActivity target = this.target;
    // A second unbind throws here, before either level is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.appStartProgress = null;
    target.viewPager = null;
    target.screenContainer = null;
    target.fabWithRefreshLayout = null;

    // Called last, so the superclass's fields are cleared after this level's.
    super.unbind();
  }
}
