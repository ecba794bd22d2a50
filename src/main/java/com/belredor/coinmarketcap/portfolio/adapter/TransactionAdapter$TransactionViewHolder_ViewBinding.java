/*
 * Looks up each view of a transaction list row inside the given source view, stores it in the
 * matching field of the view holder, and clears them all again on unbind. The constructor must run
 * before the holder reads any of its text views. Unbind may run only once per binding, because it
 * clears the stored target first and refuses a second call.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class TransactionAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private TransactionAdapter.TransactionViewHolder target;

  @UiThread
  public TransactionAdapter$TransactionViewHolder_ViewBinding(TransactionAdapter.TransactionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here with the
    // quoted field name in the message, instead of leaving a null field behind.
    target.date = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'date'", TextView.class);
    target.tradingPair = Utils.findRequiredViewAsType(source, R.id.transaction_pair, "field 'tradingPair'", TextView.class);
    target.profitLossLabel = Utils.findRequiredViewAsType(source, R.id.transaction_profit_loss_label, "field 'profitLossLabel'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.transaction_quantity, "field 'amount'", TextView.class);
    target.current_price = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'current_price'", TextView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.transaction_cost_value, "field 'totalCost'", TextView.class);
    target.buyOrSellPrice = Utils.findRequiredViewAsType(source, R.id.bought_price_value, "field 'buyOrSellPrice'", TextView.class);
    target.profitPercentage = Utils.findRequiredViewAsType(source, R.id.transaction_profit_loss_value, "field 'profitPercentage'", TextView.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.market, "field 'market'", TextView.class);
    target.totalValue = Utils.findRequiredViewAsType(source, R.id.transaction_worth_value, "field 'totalValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionAdapter.TransactionViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference is dropped, so the holder keeps nothing from the row's view tree after
    // unbinding.
    target.date = null;
    target.tradingPair = null;
    target.profitLossLabel = null;
    target.amount = null;
    target.current_price = null;
    target.totalCost = null;
    target.buyOrSellPrice = null;
    target.profitPercentage = null;
    target.market = null;
    target.totalValue = null;
  }
}
