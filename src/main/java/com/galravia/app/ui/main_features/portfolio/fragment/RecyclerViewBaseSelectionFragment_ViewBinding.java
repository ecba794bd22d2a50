/*
 * Binds four views of the fragment's layout into its fields and later clears them. The constructor
 * looks up each view by ID in the given root view and assigns it straight into the fragment's
 * fields. unbind reverses this and drops the fragment reference, so the constructor must run first
 * and unbind only once.
 */
package com.galravia.app.ui.main_features.portfolio.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class RecyclerViewBaseSelectionFragment_ViewBinding implements Unbinder {
  private RecyclerViewBaseSelectionFragment target;

  @UiThread
  public RecyclerViewBaseSelectionFragment_ViewBinding(RecyclerViewBaseSelectionFragment target, View source) {
    this.target = target;

    // A required lookup throws if the ID is absent or the view has another type, so the layout
    // must contain all four IDs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataFoundContainer = Utils.findRequiredView(source, R.id.no_data_found_container, "field 'noDataFoundContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewBaseSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the null check above and throws instead of
    // repeating.
    this.target = null;

    target.recyclerView = null;
    target.noDataFoundContainer = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
  }
}
