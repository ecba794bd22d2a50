/*
 * Binds each of PortfolioMainActivity's view fields by resource id, searching a given root view
 * or, by default, the activity window's decor view. The parent binding runs first and handles the
 * drawer's own views. unbind nulls every field it set and then lets the parent release its views;
 * a second unbind throws.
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
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class PortfolioMainActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses null as its "already cleared" marker.
   */
  private PortfolioMainActivity target;

  @UiThread
  public PortfolioMainActivity_ViewBinding(PortfolioMainActivity target) {
    // With no root given, the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioMainActivity_ViewBinding(PortfolioMainActivity target, View source) {
    // The parent fills the drawer-level views before the portfolio fields are set.
    super(target, source);

    this.target = target;

    // Plain View fields use findRequiredView; typed fields use findRequiredViewAsType with the
    // field's class. The quoted text names the field in the failure message if an id is missing.
    target.mainContainer = Utils.findRequiredView(source, R.id.main_portfolio_container, "field 'mainContainer'");
    target.addTransactionView = Utils.findRequiredView(source, R.id.view_add_transaction, "field 'addTransactionView'");
    target.totalPortfolioValue = Utils.findRequiredViewAsType(source, R.id.portfolio_balance_value, "field 'totalPortfolioValue'", TextView.class);
    target.profitLossValue = Utils.findRequiredViewAsType(source, R.id.portfolio_profitLoss_value, "field 'profitLossValue'", TextView.class);
    target.creditCardCompany = Utils.findRequiredViewAsType(source, R.id.galravia, "field 'creditCardCompany'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.introContainer = Utils.findRequiredView(source, R.id.introduction_container, "field 'introContainer'");
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.profitLossLabel = Utils.findRequiredViewAsType(source, R.id.portfolio_profitLoss_label, "field 'profitLossLabel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.portfolio_transaction_rv, "field 'recyclerView'", RecyclerView.class);
    target.plusSign = Utils.findRequiredViewAsType(source, R.id.plus_sign, "field 'plusSign'", ImageView.class);
  }

  @Override
  public void unbind() {
    PortfolioMainActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the guard.
    this.target = null;

    target.mainContainer = null;
    target.addTransactionView = null;
    target.totalPortfolioValue = null;
    target.profitLossValue = null;
    target.creditCardCompany = null;
    target.tabLayout = null;
    target.introContainer = null;
    target.swipeToRefresh = null;
    target.profitLossLabel = null;
    target.recyclerView = null;
    target.plusSign = null;

    // The parent unbind runs last, after this class's fields are released.
    super.unbind();
  }
}
