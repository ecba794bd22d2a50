/*
 * Binds the fragment's @BindView fields to views found by id in the given root, and clears them
 * again on unbind.
 */
package com.belredor.coinmarketcap.exchangeMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class ExchangeMarketsFragment_ViewBinding implements Unbinder {
  private ExchangeMarketsFragment target;

  @UiThread
  public ExchangeMarketsFragment_ViewBinding(ExchangeMarketsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name is used in
    // the error message.
    target.marketsSource = Utils.findRequiredViewAsType(source, R.id.exchange_market_source, "field 'marketsSource'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exchange_market_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Declared as a plain View, so only presence is checked.
    target.noDataFoundContainer = Utils.findRequiredView(source, R.id.no_data_found_container, "field 'noDataFoundContainer'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_markets_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.to_pair_currency_spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeMarketsFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them throws
    // NullPointerException.
    target.marketsSource = null;
    target.mSwipeRefreshLayout = null;
    target.noDataFoundContainer = null;
    target.mRecyclerView = null;
    target.spinner = null;
  }
}
