/*
 * Binds the activity's ViewPager and TabLayout from its view tree, after the superclass binds the
 * base activity's views, and clears them on unbind.
 */
package com.galravia.app.ui.main_features.global_data;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class GlobalDataActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private GlobalDataActivity target;

  @UiThread
  public GlobalDataActivity_ViewBinding(GlobalDataActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlobalDataActivity_ViewBinding(GlobalDataActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GlobalDataActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
