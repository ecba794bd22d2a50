/*
 * Binds the buy-row views that sit on top of the shared transaction fields. The constructor lets
 * the parent bind date, pair, quantity and market first, then looks up the six buy-specific
 * TextViews by id. Unbinding runs the other way round: it clears these fields and then hands over
 * to the parent. A second unbind throws because target is already null.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;

public class TransactionAdapter$BuyTransactionViewHolder_ViewBinding extends TransactionAdapter$TransactionViewHolder_ViewBinding {
  private TransactionAdapter.BuyTransactionViewHolder target;

  @UiThread
  public TransactionAdapter$BuyTransactionViewHolder_ViewBinding(TransactionAdapter.BuyTransactionViewHolder target,
      View source) {
    super(target, source);

    // Kept in its own field with the subtype, because the parent holds the same holder only as its
    // base type.
    this.target = target;

    target.boughtValue = Utils.findRequiredViewAsType(source, R.id.bought_price_value, "field 'boughtValue'", TextView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.transaction_cost_value, "field 'totalCost'", TextView.class);
    target.totalValue = Utils.findRequiredViewAsType(source, R.id.transaction_worth_value, "field 'totalValue'", TextView.class);
    target.profitLossLabel = Utils.findRequiredViewAsType(source, R.id.transaction_profit_loss_label, "field 'profitLossLabel'", TextView.class);
    target.profitPercentage = Utils.findRequiredViewAsType(source, R.id.transaction_profit_loss_value, "field 'profitPercentage'", TextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionAdapter.BuyTransactionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boughtValue = null;
    target.totalCost = null;
    target.totalValue = null;
    target.profitLossLabel = null;
    target.profitPercentage = null;
    target.currentPrice = null;

    // Called last, so the parent clears the common fields and its own target.
    super.unbind();
  }
}
