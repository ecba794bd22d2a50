/*
 * Connects NewsActivity's tab layout and pager fields to views in its layout and clears them
 * again. The drawer activity's own bindings are handled by the superclass constructor and unbind.
 */
package com.belredor.coinmarketcap.news;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class NewsActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the id is absent or the view has another type, and the message names the
    // field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // This class clears its own fields before the parent's bindings are released.
    super.unbind();
  }
}
