/*
 * Assigns NewsSectionFragment's refresh layout, progress bar, list and empty-state container from
 * the fragment's root view, and clears them on unbind. A lookup fails if the layout lacks an id or
 * holds a view of another class there.
 */
package com.galravia.app.ui.main_features.news.crypto_compare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class NewsSectionFragment_ViewBinding implements Unbinder {
  private NewsSectionFragment target;

  @UiThread
  public NewsSectionFragment_ViewBinding(NewsSectionFragment target, View source) {
    this.target = target;

    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataFoundContainer = Utils.findRequiredViewAsType(source, R.id.no_data_found_container, "field 'noDataFoundContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSectionFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references even while the fragment object
    // itself stays alive.
    target.swipeToRefresh = null;
    target.progress = null;
    target.recyclerView = null;
    target.noDataFoundContainer = null;
  }
}
