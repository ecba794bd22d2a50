/*
 * Binds the tab layout and recycler view of BaseCoinsSearchActivity on top of the base activity's
 * bindings and clears them again on unbind.
 */
package com.galravia.app.ui.main_features.cmc;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class BaseCoinsSearchActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private BaseCoinsSearchActivity target;

  @UiThread
  public BaseCoinsSearchActivity_ViewBinding(BaseCoinsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCoinsSearchActivity_ViewBinding(BaseCoinsSearchActivity target, View source) {
    // The base binding runs first, so the base activity's views are assigned before these two.
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseCoinsSearchActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.recyclerView = null;

    // This class's fields are cleared first, and then the base binding releases its own.
    super.unbind();
  }
}
