/*
 * Butter Knife binding for GlobalDataFragment. The constructor looks up the five text views and
 * the progress view under the given root and stores them in the fragment's fields, and unbind
 * clears them. Those nulls are what the fragment's repository callbacks test before touching any
 * view.
 */
package com.belredor.coinmarketcap.global_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class GlobalDataFragment_ViewBinding implements Unbinder {
  private GlobalDataFragment target;

  @UiThread
  public GlobalDataFragment_ViewBinding(GlobalDataFragment target, View source) {
    this.target = target;

    target.total24hVolume = Utils.findRequiredViewAsType(source, R.id.total_24h_Volume_Usd, "field 'total24hVolume'", TextView.class);
    target.bitcoinPercentageOfMarketCap = Utils.findRequiredViewAsType(source, R.id.bitcoin_percentage_of_market_cap, "field 'bitcoinPercentageOfMarketCap'", TextView.class);
    target.activeCurrencies = Utils.findRequiredViewAsType(source, R.id.active_currencies, "field 'activeCurrencies'", TextView.class);
    // progress is bound as a plain View, since the fragment only shows and hides it.
    target.progress = Utils.findRequiredView(source, R.id.start_app_progress, "field 'progress'");
    target.activeMarkets = Utils.findRequiredViewAsType(source, R.id.active_markets, "field 'activeMarkets'", TextView.class);
    target.totalMarketCap = Utils.findRequiredViewAsType(source, R.id.total_market_cap_usd, "field 'totalMarketCap'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalDataFragment target = this.target;
    // A second unbind throws. The fields are then released so the fragment no longer references
    // its old view tree.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total24hVolume = null;
    target.bitcoinPercentageOfMarketCap = null;
    target.activeCurrencies = null;
    target.progress = null;
    target.activeMarkets = null;
    target.totalMarketCap = null;
  }
}
