/*
 * Binds the fragment's four view fields by resource id when the layout is attached, and clears
 * them again on unbind. A missing required view makes the binding fail with a message naming the
 * field. The target is kept only until unbind, so unbind can run once.
 */
package com.galravia.app.ui.main_features.deadCoins.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class DeadCoinsFragment_ViewBinding implements Unbinder {
  private DeadCoinsFragment target;

  @UiThread
  public DeadCoinsFragment_ViewBinding(DeadCoinsFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout, and the error message names the
    // field it was for.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.noDataFound = Utils.findRequiredView(source, R.id.no_data_found_container, "field 'noDataFound'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeadCoinsFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress = null;
    target.swipeRefresh = null;
    target.noDataFound = null;
  }
}
