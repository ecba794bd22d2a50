/*
 * Binds the fragment's four layout views to its annotated fields and clears them again. The
 * constructor looks each view up in the fragment's root view, and unbind nulls the fields so the
 * fragment holds no view references after its view is gone.
 */
package com.belredor.coinmarketcap.youtube.channels.ui;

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

public class YoutubeChannelsSectionFragment_ViewBinding implements Unbinder {
  private YoutubeChannelsSectionFragment target;

  @UiThread
  public YoutubeChannelsSectionFragment_ViewBinding(YoutubeChannelsSectionFragment target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // requested class.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeChannelsSectionFragment target = this.target;
    // target is cleared right after this check, so a repeated unbind fails instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.recyclerView = null;
    target.noDataFound = null;
    target.swipeToRefresh = null;
  }
}
