/*
 * Wires SingleGroupPortfolioActivity's view fields. The constructor looks up each field's id in a
 * root view and assigns the result, cast where the field is typed, and unbind sets every field
 * back to null so the activity no longer holds its views. The base class binding runs first on
 * construction and last on unbind.
 */
package com.galravia.app.ui.main_features.portfolio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class SingleGroupPortfolioActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  /**
   * Kept until unbind, where setting it to null marks the bindings as cleared.
   */
  private SingleGroupPortfolioActivity target;

  @UiThread
  public SingleGroupPortfolioActivity_ViewBinding(SingleGroupPortfolioActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleGroupPortfolioActivity_ViewBinding(SingleGroupPortfolioActivity target,
      View source) {
    // The base class binds its own fields before this class binds the screen's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in its message, when the id
    // is missing or the view is of another type, so a layout missing any of these ids fails at
    // bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.coinIv = Utils.findRequiredViewAsType(source, R.id.group_coin_image, "field 'coinIv'", ImageView.class);
    target.coinSymbolNameTv = Utils.findRequiredViewAsType(source, R.id.transaction_single_group_fullName, "field 'coinSymbolNameTv'", TextView.class);
    target.allTimeProfitTv = Utils.findRequiredViewAsType(source, R.id.profit_value, "field 'allTimeProfitTv'", TextView.class);
    target.quantityTv = Utils.findRequiredViewAsType(source, R.id.single_group_coins_quantity_value, "field 'quantityTv'", TextView.class);
    target.netValueTv = Utils.findRequiredViewAsType(source, R.id.single_group_net_value_value, "field 'netValueTv'", TextView.class);
    target.netCostTv = Utils.findRequiredViewAsType(source, R.id.single_group_net_cost_value, "field 'netCostTv'", TextView.class);
    target.averageBuyPriceTv = Utils.findRequiredViewAsType(source, R.id.avg_buy_price_value, "field 'averageBuyPriceTv'", TextView.class);
    target.averageSellPriceTv = Utils.findRequiredViewAsType(source, R.id.average_sell_price_value, "field 'averageSellPriceTv'", TextView.class);
    target.deltaTv = Utils.findRequiredViewAsType(source, R.id.delta_value, "field 'deltaTv'", TextView.class);
    target.transactionsRv = Utils.findRequiredViewAsType(source, R.id.transactions_rv, "field 'transactionsRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View with no cast, so any view type with this id works.
    target.addNewTransactionBt = Utils.findRequiredView(source, R.id.add_new_transaction, "field 'addNewTransactionBt'");
  }

  @Override
  public void unbind() {
    SingleGroupPortfolioActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.coinIv = null;
    target.coinSymbolNameTv = null;
    target.allTimeProfitTv = null;
    target.quantityTv = null;
    target.netValueTv = null;
    target.netCostTv = null;
    target.averageBuyPriceTv = null;
    target.averageSellPriceTv = null;
    target.deltaTv = null;
    target.transactionsRv = null;
    target.swipeRefreshLayout = null;
    target.addNewTransactionBt = null;

    // The base bindings are released only after this screen's fields.
    super.unbind();
  }
}
