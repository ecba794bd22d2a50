/*
 * Connects the four fields that every transaction row shares (date, pair, quantity and market) to
 * their TextViews, and nulls them on unbind. The buy and sell bindings extend it: they call its
 * constructor first and its unbind last, which @CallSuper asks of overrides. A second unbind
 * throws, since target is null by then.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class TransactionAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  private TransactionAdapter.TransactionViewHolder target;

  @UiThread
  public TransactionAdapter$TransactionViewHolder_ViewBinding(TransactionAdapter.TransactionViewHolder target,
      View source) {
    this.target = target;

    // Both row layouts must carry these ids, because the lookup throws when one is missing.
    target.date = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'date'", TextView.class);
    target.tradingPairTv = Utils.findRequiredViewAsType(source, R.id.transaction_pair, "field 'tradingPairTv'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.transaction_quantity, "field 'amount'", TextView.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.market, "field 'market'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionAdapter.TransactionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.tradingPairTv = null;
    target.amount = null;
    target.market = null;
  }
}
