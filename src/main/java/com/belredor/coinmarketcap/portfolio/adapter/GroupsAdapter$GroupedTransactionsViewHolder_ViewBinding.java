/*
 * Connects the views of one grouped-transaction row to the fields of its view holder, and clears
 * them again when unbinding. The constructor looks up each of the eight views by id and assigns it
 * to the matching field. unbind may run only once for each binding.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class GroupsAdapter$GroupedTransactionsViewHolder_ViewBinding implements Unbinder {
  private GroupsAdapter.GroupedTransactionsViewHolder target;

  @UiThread
  public GroupsAdapter$GroupedTransactionsViewHolder_ViewBinding(GroupsAdapter.GroupedTransactionsViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name
    // identifies the failing field in the error.
    target.image = Utils.findRequiredViewAsType(source, R.id.grouped_coin_image, "field 'image'", ImageView.class);
    target.profitLossLabel = Utils.findRequiredViewAsType(source, R.id.portfolio_group_profit_label, "field 'profitLossLabel'", TextView.class);
    target.averagePrice = Utils.findRequiredViewAsType(source, R.id.portfolio_group_average_price_value, "field 'averagePrice'", TextView.class);
    target.symbol = Utils.findRequiredViewAsType(source, R.id.coin_symbol, "field 'symbol'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.coin_fullName, "field 'fullName'", TextView.class);
    target.profitLoss = Utils.findRequiredViewAsType(source, R.id.portfolio_group_profit_value, "field 'profitLoss'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.grouped_coin_quantity, "field 'quantity'", TextView.class);
    target.holdingValue = Utils.findRequiredViewAsType(source, R.id.portfolio_group_holding_value, "field 'holdingValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsAdapter.GroupedTransactionsViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is detached before its fields are nulled, so a repeated unbind cannot reach them.
    this.target = null;

    target.image = null;
    target.profitLossLabel = null;
    target.averagePrice = null;
    target.symbol = null;
    target.fullName = null;
    target.profitLoss = null;
    target.quantity = null;
    target.holdingValue = null;
  }
}
