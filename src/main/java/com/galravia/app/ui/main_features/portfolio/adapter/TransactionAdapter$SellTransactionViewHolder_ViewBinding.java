/*
 * Binds the sold-value and proceeds TextViews of a sell row after the parent has bound the shared
 * transaction fields. On unbind it clears them before the parent's unbind runs, and unbinding
 * twice throws.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;

public class TransactionAdapter$SellTransactionViewHolder_ViewBinding extends TransactionAdapter$TransactionViewHolder_ViewBinding {
  private TransactionAdapter.SellTransactionViewHolder target;

  @UiThread
  public TransactionAdapter$SellTransactionViewHolder_ViewBinding(TransactionAdapter.SellTransactionViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception when the sell layout lacks the id or holds a different
    // view type there.
    target.soldValue = Utils.findRequiredViewAsType(source, R.id.transaction_sold_value, "field 'soldValue'", TextView.class);
    target.proceedsValue = Utils.findRequiredViewAsType(source, R.id.transaction_proceeds_value, "field 'proceedsValue'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionAdapter.SellTransactionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soldValue = null;
    target.proceedsValue = null;

    super.unbind();
  }
}
