/*
 * Connects ExchangeMarketViewHolder fields to the views inside one row and later releases them.
 * The constructor fills every bound field from the source view, and unbind sets them all back to
 * null. The two must be called in that order, once each.
 */
package com.galravia.app.ui.main_features.exchangeMarket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class ExchangeMarketViewHolder_ViewBinding implements Unbinder {

  private ExchangeMarketViewHolder target;

  /**
   * Required lookups throw when the id is missing from the inflated layout. Optional lookups for
   * the detailed-only views return null instead, which lets one holder class serve both row
   * layouts.
   */
  @UiThread
  public ExchangeMarketViewHolder_ViewBinding(ExchangeMarketViewHolder target, View source) {
    this.target = target;

    target.exchange_market_name = Utils.findRequiredViewAsType(source, R.id.exchange_market_name, "field 'exchange_market_name'", TextView.class);
    target.coinPrice = Utils.findRequiredViewAsType(source, R.id.exchange_market_coin_price_value, "field 'coinPrice'", TextView.class);
    target.coinPercentageChange = Utils.findRequiredViewAsType(source, R.id.exchange_market_coin_percentage_change, "field 'coinPercentageChange'", TextView.class);
    target.openingValue24h = Utils.findOptionalViewAsType(source, R.id.exchange_market_open24h_value, "field 'openingValue24h'", TextView.class);
    target.volume24hCoinCount = Utils.findOptionalViewAsType(source, R.id.exchange_market_volume24h_number_of_coin_value, "field 'volume24hCoinCount'", TextView.class);
    target.volume24hCoinValue = Utils.findRequiredViewAsType(source, R.id.exchange_market_volume24h_value_of_transactions_value, "field 'volume24hCoinValue'", TextView.class);
    target.lowestValue24h = Utils.findOptionalViewAsType(source, R.id.exchange_market_L_value, "field 'lowestValue24h'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeMarketViewHolder target = this.target;
    // Guards against a second unbind: the target is cleared before the fields, so any later call
    // finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference, so the holder no longer keeps the row's views reachable.
    target.exchange_market_name = null;
    target.coinPrice = null;
    target.coinPercentageChange = null;
    target.openingValue24h = null;
    target.volume24hCoinCount = null;
    target.volume24hCoinValue = null;
    target.lowestValue24h = null;
  }
}
