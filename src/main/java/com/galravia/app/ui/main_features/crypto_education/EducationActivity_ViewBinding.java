/*
 * Butter Knife view binding for EducationActivity: the constructors look up the pager and the tab
 * layout under a root view and assign them to the activity's fields. unbind clears those fields,
 * and the base class clears its own.
 */
package com.galravia.app.ui.main_features.crypto_education;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class EducationActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private EducationActivity target;

  @UiThread
  public EducationActivity_ViewBinding(EducationActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationActivity_ViewBinding(EducationActivity target, View source) {
    super(target, source);

    this.target = target;

    // A view that is missing or has the wrong type makes the lookup throw, and the quoted field
    // name appears in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    EducationActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    // The base class is unbound after this class's own fields are cleared.
    super.unbind();
  }
}
