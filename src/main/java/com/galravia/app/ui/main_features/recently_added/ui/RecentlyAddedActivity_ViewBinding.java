/*
 * Binds the views of RecentlyAddedActivity from its layout into the activity's fields through
 * ButterKnife helpers, and clears them again on unbind. Those fields must not be private because
 * this class, in the same package, assigns them.
 */
package com.galravia.app.ui.main_features.recently_added.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class RecentlyAddedActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private RecentlyAddedActivity target;

  @UiThread
  public RecentlyAddedActivity_ViewBinding(RecentlyAddedActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentlyAddedActivity_ViewBinding(RecentlyAddedActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout and the fields must stay in step.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataFoundContainer = Utils.findRequiredView(source, R.id.no_data_found_container, "field 'noDataFoundContainer'");
    target.actionTextView = Utils.findRequiredViewAsType(source, R.id.action_text_view, "field 'actionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentlyAddedActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.progress = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noDataFoundContainer = null;
    target.actionTextView = null;

    super.unbind();
  }
}
