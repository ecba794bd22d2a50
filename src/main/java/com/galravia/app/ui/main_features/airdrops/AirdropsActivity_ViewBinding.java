/*
 * Connects AirdropsActivity's tabLayout and viewPager fields to views found by id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and both
 * constructors let the base binding run first.
 */
package com.galravia.app.ui.main_features.airdrops;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class AirdropsActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private AirdropsActivity target;

  @UiThread
  public AirdropsActivity_ViewBinding(AirdropsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirdropsActivity_ViewBinding(AirdropsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AirdropsActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws. This class clears its
    // own fields before the base class unbinds its part.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
