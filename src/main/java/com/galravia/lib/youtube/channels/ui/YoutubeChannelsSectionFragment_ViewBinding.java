/*
 * Connects the fragment's refresh container, spinner, list and no-data text to its fields by id,
 * and unbind nulls them again so the fragment stops referencing those views.
 */
package com.galravia.lib.youtube.channels.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class YoutubeChannelsSectionFragment_ViewBinding implements Unbinder {
  private YoutubeChannelsSectionFragment target;

  @UiThread
  public YoutubeChannelsSectionFragment_ViewBinding(YoutubeChannelsSectionFragment target,
      View source) {
    this.target = target;

    // A lookup fails with an exception naming the quoted field if the layout lacks the id or the
    // view has another type.
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeChannelsSectionFragment target = this.target;
    // The target is cleared first, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToRefresh = null;
    target.progress = null;
    target.recyclerView = null;
    target.noDataFound = null;
  }
}
