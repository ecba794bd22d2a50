/*
 * Connects the four views of RecyclerViewBaseSelectionFragment to its fields by resource id, and
 * clears them again on unbind. The findRequired calls throw if a view is missing or has the wrong
 * type. A second unbind throws, because the target reference is nulled on the first.
 */
package com.belredor.coinmarketcap.portfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class RecyclerViewBaseSelectionFragment_ViewBinding implements Unbinder {
  private RecyclerViewBaseSelectionFragment target;

  @UiThread
  public RecyclerViewBaseSelectionFragment_ViewBinding(RecyclerViewBaseSelectionFragment target,
      View source) {
    this.target = target;

    // Each lookup passes a field description for use in error messages, and checks the view's type
    // except for the plain View field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataFoundContainer = Utils.findRequiredView(source, R.id.no_data_found_container, "field 'noDataFoundContainer'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewBaseSelectionFragment target = this.target;
    // The target is nulled before the fields are cleared, so repeated calls are detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.noDataFoundContainer = null;
    target.swipeRefreshLayout = null;
  }
}
