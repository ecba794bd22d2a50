/*
 * Binds the ICO screen's pager and tab strip into an ICOActivity, on top of the navigation-drawer
 * bindings from the superclass. Both lookups throw if their view is missing from the source.
 * Unbinding clears these two fields before the superclass's own, and throws if it is repeated.
 */
package com.belredor.coinmarketcap.ico;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class ICOActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private ICOActivity target;

  @UiThread
  public ICOActivity_ViewBinding(ICOActivity target) {
    // Searches the whole window when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICOActivity_ViewBinding(ICOActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ICOActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
