/*
 * Connects the ExchangeMarketViewHolder's TextView fields to the views of an item layout and
 * disconnects them again. The constructor looks up each id in the source view, and unbind sets
 * every field back to null and may run only once.
 */
package com.belredor.coinmarketcap.exchangeMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

@SuppressWarnings("WeakerAccess")
public class ExchangeMarketViewHolder_ViewBinding implements Unbinder {
  private ExchangeMarketViewHolder target;

  @UiThread
  public ExchangeMarketViewHolder_ViewBinding(ExchangeMarketViewHolder target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view is not a TextView. An optional
    // lookup leaves the field null when the id is absent.
    target.coinPercentageChange = Utils.findRequiredViewAsType(source, R.id.exchange_market_coin_percentage_change, "field 'coinPercentageChange'", TextView.class);
    target.lowestValue24h = Utils.findOptionalViewAsType(source, R.id.exchange_market_L_value, "field 'lowestValue24h'", TextView.class);
    target.volume24hCoinCount = Utils.findOptionalViewAsType(source, R.id.exchange_market_volume24h_number_of_coin_value, "field 'volume24hCoinCount'", TextView.class);
    target.openingValue24h = Utils.findOptionalViewAsType(source, R.id.exchange_market_open24h_value, "field 'openingValue24h'", TextView.class);
    target.exchange_market_name = Utils.findRequiredViewAsType(source, R.id.exchange_market_name, "field 'exchange_market_name'", TextView.class);
    target.coinPrice = Utils.findRequiredViewAsType(source, R.id.exchange_market_coin_price_value, "field 'coinPrice'", TextView.class);
    target.volume24hCoinValue = Utils.findRequiredViewAsType(source, R.id.exchange_market_volume24h_value_of_transactions_value, "field 'volume24hCoinValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeMarketViewHolder target = this.target;
    // Because the target is cleared below, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinPercentageChange = null;
    target.lowestValue24h = null;
    target.volume24hCoinCount = null;
    target.openingValue24h = null;
    target.exchange_market_name = null;
    target.coinPrice = null;
    target.volume24hCoinValue = null;
  }
}
