/*
 * Binds the 22 view fields of PortfolioSelectionsActivity by resource id: the bought/sold tabs,
 * the coin, pair, market, date, price and amount selection rows, and the commit button. The fields
 * are found under a given root, or by default under the window's decor view. The parent
 * BaseActivity_ViewBinding handles its own views first. unbind clears the target, nulls every
 * field it assigned, and then hands off to the parent; calling it twice throws
 * IllegalStateException.
 */
package com.belredor.coinmarketcap.portfolio.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class PortfolioSelectionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set once in the constructor and reset to null by unbind, which treats null as "already
   * unbound".
   */
  private PortfolioSelectionsActivity target;

  @UiThread
  public PortfolioSelectionsActivity_ViewBinding(PortfolioSelectionsActivity target) {
    // Uses the whole window as the search root when no narrower view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioSelectionsActivity_ViewBinding(PortfolioSelectionsActivity target, View source) {
    // The parent binding must run first so the base activity's views are ready before these fields
    // are set.
    super(target, source);

    this.target = target;

    // Fields that are only clicked or shown or hidden are bound as plain View; fields whose text
    // or type-specific API is used are bound as the matching widget class.
    target.commitTransaction = Utils.findRequiredViewAsType(source, R.id.commit_transaction_view, "field 'commitTransaction'", Button.class);
    target.coinSelectionView = Utils.findRequiredView(source, R.id.selected_coin_view, "field 'coinSelectionView'");
    target.boughtTabView = Utils.findRequiredView(source, R.id.bought_tab_label_container, "field 'boughtTabView'");
    target.priceSelectionView = Utils.findRequiredView(source, R.id.price_selection, "field 'priceSelectionView'");
    target.selectedDateValue = Utils.findRequiredViewAsType(source, R.id.selected_date_value, "field 'selectedDateValue'", TextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price_value, "field 'currentPrice'", TextView.class);
    target.selectedMarket = Utils.findRequiredViewAsType(source, R.id.selected_exchange_market_value, "field 'selectedMarket'", TextView.class);
    // Bound as a Spinner so the activity can read the chosen price type.
    target.selectedPriceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.selected_price_spinner, "field 'selectedPriceTypeSpinner'", Spinner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.selectionContainer = Utils.findRequiredView(source, R.id.selections_container, "field 'selectionContainer'");
    target.amountSelectionView = Utils.findRequiredView(source, R.id.amount_selection, "field 'amountSelectionView'");
    // The only EditText here, since the price is typed in while the other values are shown as
    // TextView.
    target.selectedPrice = Utils.findRequiredViewAsType(source, R.id.selected_price_value, "field 'selectedPrice'", EditText.class);
    target.copyCurrentPrice = Utils.findRequiredView(source, R.id.copy_current_price, "field 'copyCurrentPrice'");
    target.boughtTab = Utils.findRequiredViewAsType(source, R.id.bought_tab_label, "field 'boughtTab'", TextView.class);
    target.dateTimeSelectionView = Utils.findRequiredView(source, R.id.dateTime_selection, "field 'dateTimeSelectionView'");
    // Bound as a TextInputLayout, the wrapper around the price field, rather than a plain
    // TextView.
    target.selectedPriceHint = Utils.findRequiredViewAsType(source, R.id.selected_price_label, "field 'selectedPriceHint'", TextInputLayout.class);
    target.pairSelectionView = Utils.findRequiredView(source, R.id.pair_selection, "field 'pairSelectionView'");
    target.soldTab = Utils.findRequiredViewAsType(source, R.id.sold_tab_label, "field 'soldTab'", TextView.class);
    target.marketSelectionView = Utils.findRequiredView(source, R.id.exchange_market_selection, "field 'marketSelectionView'");
    target.selectedPair = Utils.findRequiredViewAsType(source, R.id.selected_pair_value, "field 'selectedPair'", TextView.class);
    target.soldTabView = Utils.findRequiredView(source, R.id.sold_tab_label_container, "field 'soldTabView'");
    target.selectedQuantity = Utils.findRequiredViewAsType(source, R.id.selected_amount_value, "field 'selectedQuantity'", TextView.class);
  }

  @Override
  public void unbind() {
    PortfolioSelectionsActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here rather than later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any later call.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same set, so the activity
    // holds no view references after unbind.
    target.commitTransaction = null;
    target.coinSelectionView = null;
    target.boughtTabView = null;
    target.priceSelectionView = null;
    target.selectedDateValue = null;
    target.currentPrice = null;
    target.selectedMarket = null;
    target.selectedPriceTypeSpinner = null;
    target.tabLayout = null;
    target.selectionContainer = null;
    target.amountSelectionView = null;
    target.selectedPrice = null;
    target.copyCurrentPrice = null;
    target.boughtTab = null;
    target.dateTimeSelectionView = null;
    target.selectedPriceHint = null;
    target.pairSelectionView = null;
    target.soldTab = null;
    target.marketSelectionView = null;
    target.selectedPair = null;
    target.soldTabView = null;
    target.selectedQuantity = null;

    // The parent releases its own views last.
    super.unbind();
  }
}
