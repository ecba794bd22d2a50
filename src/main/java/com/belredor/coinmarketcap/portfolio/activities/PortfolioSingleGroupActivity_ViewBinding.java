/*
 * Attaches each annotated view field of PortfolioSingleGroupActivity to its view by id and
 * releases those references on unbind. The one-argument constructor searches the window's decor
 * view. The two-argument constructor first lets the base binding set its own views, then looks up
 * each id and casts it to the field's type. unbind sets each of these fields to null and then
 * calls the base unbind.
 */
package com.belredor.coinmarketcap.portfolio.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class PortfolioSingleGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PortfolioSingleGroupActivity target;

  @UiThread
  public PortfolioSingleGroupActivity_ViewBinding(PortfolioSingleGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioSingleGroupActivity_ViewBinding(PortfolioSingleGroupActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is not in the layout
    // or the view has a different type.
    target.coinSymbolName = Utils.findRequiredViewAsType(source, R.id.transaction_single_group_fullName, "field 'coinSymbolName'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noOfTransactions = Utils.findRequiredViewAsType(source, R.id.noOfTransactions, "field 'noOfTransactions'", TextView.class);
    target.coinImage = Utils.findRequiredViewAsType(source, R.id.group_coin_image, "field 'coinImage'", ImageView.class);
    target.holdings = Utils.findRequiredViewAsType(source, R.id.holding_value, "field 'holdings'", TextView.class);
    target.profitLabel = Utils.findRequiredViewAsType(source, R.id.profit_label, "field 'profitLabel'", TextView.class);
    target.transactionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.transactions_rv, "field 'transactionsRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.avgPrice = Utils.findRequiredViewAsType(source, R.id.avg_coin_price_value, "field 'avgPrice'", TextView.class);
    // This field is declared as a plain View, so it is looked up without a type cast.
    target.addNewTransaction = Utils.findRequiredView(source, R.id.add_new_transaction, "field 'addNewTransaction'");
    target.profit = Utils.findRequiredViewAsType(source, R.id.profit_value, "field 'profit'", TextView.class);
  }

  @Override
  public void unbind() {
    PortfolioSingleGroupActivity target = this.target;
    // The target is nulled right after this check, so a second unbind reaches this line and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinSymbolName = null;
    target.swipeRefreshLayout = null;
    target.noOfTransactions = null;
    target.coinImage = null;
    target.holdings = null;
    target.profitLabel = null;
    target.transactionsRecyclerView = null;
    target.tabLayout = null;
    target.avgPrice = null;
    target.addNewTransaction = null;
    target.profit = null;

    // The base class releases its own views only after this class has cleared the activity's
    // fields.
    super.unbind();
  }
}
