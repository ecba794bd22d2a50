/*
 * Connects RecentlyAddedActivity's fields to views found by id and clears them again on unbind.
 * The parent binding is constructed first with the same target and root. Each field here is then
 * looked up as required, failing with an exception that names the field when its id is absent.
 */
package com.belredor.coinmarketcap.recently_added.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class RecentlyAddedActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private RecentlyAddedActivity target;

  @UiThread
  public RecentlyAddedActivity_ViewBinding(RecentlyAddedActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentlyAddedActivity_ViewBinding(RecentlyAddedActivity target, View source) {
    super(target, source);

    this.target = target;

    // Typed lookups also cast the view, so a view of the wrong class fails here rather than at
    // first use.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.actionTextView = Utils.findRequiredViewAsType(source, R.id.action_text_view, "field 'actionTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // progress and noDataFoundContainer are plain View fields, so no cast is needed.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.noDataFoundContainer = Utils.findRequiredView(source, R.id.no_data_found_container, "field 'noDataFoundContainer'");
  }

  @Override
  public void unbind() {
    RecentlyAddedActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.actionTextView = null;
    target.recyclerView = null;
    target.mTabLayout = null;
    target.progress = null;
    target.noDataFoundContainer = null;

    // The parent's fields are released last, after this class's own.
    super.unbind();
  }
}
