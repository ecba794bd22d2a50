/*
 * Connects a grouped-transaction row holder to its ten child views: the constructor looks each one
 * up by ID in the row view and stores it, cast to its widget type, in the holder's matching field,
 * and unbind() sets those fields back to null. The constructor must run before any holder field is
 * used, and unbind() may be called only once per binding.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class GroupedTransactionsAdapter$GroupedTransactionsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind() sets this to null, which is how a second unbind() call is
   * detected.
   */
  private GroupedTransactionsAdapter.GroupedTransactionsViewHolder target;

  @UiThread
  public GroupedTransactionsAdapter$GroupedTransactionsViewHolder_ViewBinding(
      GroupedTransactionsAdapter.GroupedTransactionsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout or the view is of another type; the
    // quoted field name goes into that error message.
    target.coinImageIv = Utils.findRequiredViewAsType(source, R.id.grouped_coin_image, "field 'coinImageIv'", ImageView.class);
    target.coinSymbolTv = Utils.findRequiredViewAsType(source, R.id.coin_symbol, "field 'coinSymbolTv'", TextView.class);
    target.coinFullNameTv = Utils.findRequiredViewAsType(source, R.id.coin_fullName, "field 'coinFullNameTv'", TextView.class);
    target.coinQuantityTv = Utils.findRequiredViewAsType(source, R.id.grouped_coin_quantity, "field 'coinQuantityTv'", TextView.class);
    target.averageBoughtPriceTv = Utils.findRequiredViewAsType(source, R.id.portfolio_group_average_price_value, "field 'averageBoughtPriceTv'", TextView.class);
    target.netValueTv = Utils.findRequiredViewAsType(source, R.id.portfolio_group_net_value, "field 'netValueTv'", TextView.class);
    target.netValueProgressBar = Utils.findRequiredViewAsType(source, R.id.new_value_progress_bar, "field 'netValueProgressBar'", ProgressBar.class);
    target.profitLossValueTv = Utils.findRequiredViewAsType(source, R.id.portfolio_group_profit_value, "field 'profitLossValueTv'", TextView.class);
    target.profitLossLabelTv = Utils.findRequiredViewAsType(source, R.id.portfolio_group_profit_label, "field 'profitLossLabelTv'", TextView.class);
    target.profitLossProgressBar = Utils.findRequiredViewAsType(source, R.id.profit_progress_bar, "field 'profitLossProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupedTransactionsAdapter.GroupedTransactionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop holding on to the row's views.
    target.coinImageIv = null;
    target.coinSymbolTv = null;
    target.coinFullNameTv = null;
    target.coinQuantityTv = null;
    target.averageBoughtPriceTv = null;
    target.netValueTv = null;
    target.netValueProgressBar = null;
    target.profitLossValueTv = null;
    target.profitLossLabelTv = null;
    target.profitLossProgressBar = null;
  }
}
