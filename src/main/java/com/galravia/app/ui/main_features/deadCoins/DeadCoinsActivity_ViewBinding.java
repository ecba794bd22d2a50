/*
 * Binds DeadCoinsActivity's view pager and tab layout on top of the bindings done by
 * BaseLibActivity_ViewBinding. The one-argument constructor searches the window's decor view.
 * unbind clears this class's two fields and then hands off to the base unbind.
 */
package com.galravia.app.ui.main_features.deadCoins;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class DeadCoinsActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private DeadCoinsActivity target;

  @UiThread
  public DeadCoinsActivity_ViewBinding(DeadCoinsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeadCoinsActivity_ViewBinding(DeadCoinsActivity target, View source) {
    // The base bindings run first, so the inherited fields are set before this class's own.
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    DeadCoinsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Runs last, after the check above, so a second unbind throws before any base fields are
    // touched.
    super.unbind();
  }
}
