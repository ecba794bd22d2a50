/*
 * Binds the four view fields of PortfolioCoinSearchActivity to views looked up by id, and clears
 * them again on unbind. The single-argument constructor uses the window's decor view as the lookup
 * root, and the base binding handles the inherited fields before these are set.
 */
package com.belredor.coinmarketcap.portfolio.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class PortfolioCoinSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PortfolioCoinSearchActivity target;

  @UiThread
  public PortfolioCoinSearchActivity_ViewBinding(PortfolioCoinSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioCoinSearchActivity_ViewBinding(PortfolioCoinSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.portfolio_coin_search_rv, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PortfolioCoinSearchActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tabLayout = null;
    target.swipeRefresh = null;

    // Base-class fields are released after this class's own fields.
    super.unbind();
  }
}
