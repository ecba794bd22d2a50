/*
 * Binds GlobalDataFragment's five text views and its progress view from the fragment's layout, and
 * sets them to null on unbind. The fragment's data callbacks check for those nulls to skip late
 * responses.
 */
package com.galravia.app.ui.main_features.global_data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

/**
 * Has no superclass binding, so unbind clears only these six fields.
 */
public class GlobalDataFragment_ViewBinding implements Unbinder {
  private GlobalDataFragment target;

  @UiThread
  public GlobalDataFragment_ViewBinding(GlobalDataFragment target, View source) {
    this.target = target;

    target.totalMarketCap = Utils.findRequiredViewAsType(source, R.id.total_market_cap_usd, "field 'totalMarketCap'", TextView.class);
    target.total24hVolume = Utils.findRequiredViewAsType(source, R.id.total_24h_Volume_Usd, "field 'total24hVolume'", TextView.class);
    target.bitcoinPercentageOfMarketCap = Utils.findRequiredViewAsType(source, R.id.bitcoin_percentage_of_market_cap, "field 'bitcoinPercentageOfMarketCap'", TextView.class);
    target.activeCurrencies = Utils.findRequiredViewAsType(source, R.id.active_currencies, "field 'activeCurrencies'", TextView.class);
    target.activeMarkets = Utils.findRequiredViewAsType(source, R.id.active_markets, "field 'activeMarkets'", TextView.class);
    // progress is bound as a plain View, so any view type with this id is accepted.
    target.progress = Utils.findRequiredView(source, R.id.start_app_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalDataFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalMarketCap = null;
    target.total24hVolume = null;
    target.bitcoinPercentageOfMarketCap = null;
    target.activeCurrencies = null;
    target.activeMarkets = null;
    // Setting progress to null is what makes the fragment's listener return early once the view is
    // gone.
    target.progress = null;
  }
}
