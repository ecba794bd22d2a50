/*
 * Finds the fragment's five bound views by id in the inflated view and assigns them to its fields.
 * Unbinding clears those fields again.
 */
package com.galravia.app.ui.main_features.exchangeMarket;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class ExchangeMarketsFragment_ViewBinding implements Unbinder {
  private ExchangeMarketsFragment target;

  @UiThread
  public ExchangeMarketsFragment_ViewBinding(ExchangeMarketsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all five views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_markets_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.noDataFoundContainer = Utils.findRequiredView(source, R.id.no_data_found_container, "field 'noDataFoundContainer'");
    target.spinner = Utils.findRequiredViewAsType(source, R.id.to_pair_currency_spinner, "field 'spinner'", Spinner.class);
    target.marketsSource = Utils.findRequiredViewAsType(source, R.id.exchange_market_source, "field 'marketsSource'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exchange_market_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeMarketsFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references keeps the fragment from holding views after its view is gone.
    target.mRecyclerView = null;
    target.noDataFoundContainer = null;
    target.spinner = null;
    target.marketsSource = null;
    target.mSwipeRefreshLayout = null;
  }
}
