/*
 * Binds the activity's progress bar, list, no-data text and swipe layout by id under a root view.
 * It runs after the bindings made by BaseActivity_ViewBinding, and unbind clears the same fields
 * again. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing id or a wrong view type throws at bind time.
 */
package com.belredor.coinmarketcap.youtube.videos.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class YoutubeVideosActivity_ViewBinding extends BaseActivity_ViewBinding {
  private YoutubeVideosActivity target;

  @UiThread
  public YoutubeVideosActivity_ViewBinding(YoutubeVideosActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeVideosActivity_ViewBinding(YoutubeVideosActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YoutubeVideosActivity target = this.target;
    // The target is cleared first, so a second unbind hits this guard instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.recyclerView = null;
    target.noDataFound = null;
    target.swipeToRefresh = null;

    // The base class's bindings are released after this class's own fields.
    super.unbind();
  }
}
