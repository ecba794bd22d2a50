/*
 * Connects NewsActivity's pager and tab strip fields to the views with those ids after the base
 * activity's bindings, and clears them again on unbind.
 */
package com.galravia.app.ui.main_features.news.crypto_compare;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class NewsActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    // With no explicit root, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind fails because target was already cleared, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's own fields are nulled before the base bindings are released.
    target.mViewPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
