/*
 * Binds NewsSectionFragment's progress bar, empty-state text, refresh layout and list to views
 * found under the given root, and sets them to null again on unbind. Each lookup throws if a view
 * id is missing or has the wrong type, so the layout must contain all four views.
 */
package com.belredor.coinmarketcap.news.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class NewsSectionFragment_ViewBinding implements Unbinder {
  private NewsSectionFragment target;

  @UiThread
  public NewsSectionFragment_ViewBinding(NewsSectionFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSectionFragment target = this.target;
    // Unbinding twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to these views.
    target.progress = null;
    target.noDataFound = null;
    target.swipeToRefresh = null;
    target.recyclerView = null;
  }
}
