/*
 * Butter Knife binding that fills GlobalDataActivity's pager and tab fields after the superclass
 * has bound the drawer views, and clears them again on unbind.
 */
package com.belredor.coinmarketcap.global_data;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class GlobalDataActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private GlobalDataActivity target;

  @UiThread
  public GlobalDataActivity_ViewBinding(GlobalDataActivity target) {
    // Uses the window's decor view as the root under which every bound view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlobalDataActivity_ViewBinding(GlobalDataActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another view type, so the layout
    // must contain both views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GlobalDataActivity target = this.target;
    // A second unbind fails at once. Otherwise the subclass fields are nulled first, and then the
    // superclass releases its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
