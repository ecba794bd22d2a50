/*
 * Connects MainPortfolioActivity's view fields to views in its layout and later disconnects them.
 * The one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor lets the parent binding fill its own fields, then looks up each id under source and
 * assigns the result to the matching field. unbind sets every field back to null and then calls
 * the parent's unbind.
 */
package com.galravia.app.ui.main_features.portfolio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public final class MainPortfolioActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private MainPortfolioActivity target;

  @UiThread
  public MainPortfolioActivity_ViewBinding(MainPortfolioActivity target) {
    // The activity's whole window is the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPortfolioActivity_ViewBinding(MainPortfolioActivity target, View source) {
    // The parent binding assigns the inherited fields, such as toolbarTitle, before this class
    // assigns its own.
    super(target, source);

    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails at once, with the
    // field name included in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.plusSign = Utils.findRequiredViewAsType(source, R.id.plus_sign, "field 'plusSign'", ImageView.class);
    target.introContainer = Utils.findRequiredView(source, R.id.introduction_container, "field 'introContainer'");
    target.mainContainer = Utils.findRequiredView(source, R.id.main_portfolio_container, "field 'mainContainer'");
    target.portfolioValueTv = Utils.findRequiredViewAsType(source, R.id.portfolio_balance_value, "field 'portfolioValueTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.portfolio_transaction_rv, "field 'recyclerView'", RecyclerView.class);
    target.addTransactionView = Utils.findRequiredView(source, R.id.view_add_transaction, "field 'addTransactionView'");
    target.profitLossLabelTv = Utils.findRequiredViewAsType(source, R.id.portfolio_profitLoss_label, "field 'profitLossLabelTv'", TextView.class);
    target.profitLossValueTv = Utils.findRequiredViewAsType(source, R.id.portfolio_profitLoss_value, "field 'profitLossValueTv'", TextView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.main_portfolio_progress_bar, "field 'mainProgressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    MainPortfolioActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.plusSign = null;
    target.introContainer = null;
    target.mainContainer = null;
    target.portfolioValueTv = null;
    target.recyclerView = null;
    target.addTransactionView = null;
    target.profitLossLabelTv = null;
    target.profitLossValueTv = null;
    target.swipeToRefresh = null;
    target.mainProgressBar = null;

    // The parent's fields are cleared only after this class has cleared its own.
    super.unbind();
  }
}
