/*
 * Wires TransactionBuilderActivity's view fields. The constructor looks up each field's id in a
 * root view and casts the view where the field has a narrower type; unbind sets every field back
 * to null. Selection rows and containers are held as plain views. Controls that carry values are
 * bound as TextView, EditText, Spinner, Button, ProgressBar, TextInputLayout or TabLayout. The
 * base class binding runs first on construction and is released last on unbind.
 */
package com.galravia.app.ui.main_features.portfolio.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class TransactionBuilderActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; null means the bindings have been released.
   */
  private TransactionBuilderActivity target;

  @UiThread
  public TransactionBuilderActivity_ViewBinding(TransactionBuilderActivity target) {
    // Binds against the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionBuilderActivity_ViewBinding(TransactionBuilderActivity target, View source) {
    // Base class fields are bound before this activity's own fields.
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field in its message, if the layout lacks the id or
    // the view is of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // findRequiredView does no cast, so these container fields accept any view type.
    target.selectionContainer = Utils.findRequiredView(source, R.id.selections_container, "field 'selectionContainer'");
    target.boughtTabView = Utils.findRequiredView(source, R.id.bought_tab_label_container, "field 'boughtTabView'");
    target.boughtTab = Utils.findRequiredViewAsType(source, R.id.bought_tab_label, "field 'boughtTab'", TextView.class);
    target.soldTabView = Utils.findRequiredView(source, R.id.sold_tab_label_container, "field 'soldTabView'");
    target.soldTab = Utils.findRequiredViewAsType(source, R.id.sold_tab_label, "field 'soldTab'", TextView.class);
    target.coinSelectionView = Utils.findRequiredView(source, R.id.selected_coin_view, "field 'coinSelectionView'");
    target.currentPriceProgressBar = Utils.findRequiredViewAsType(source, R.id.current_price_progress_bar, "field 'currentPriceProgressBar'", ProgressBar.class);
    target.pairSelectionView = Utils.findRequiredView(source, R.id.pair_selection, "field 'pairSelectionView'");
    target.selectedPair = Utils.findRequiredViewAsType(source, R.id.selected_pair_value, "field 'selectedPair'", TextView.class);
    target.marketSelectionView = Utils.findRequiredView(source, R.id.exchange_market_selection, "field 'marketSelectionView'");
    target.selectedMarket = Utils.findRequiredViewAsType(source, R.id.selected_exchange_market_value, "field 'selectedMarket'", TextView.class);
    target.priceSelectionView = Utils.findRequiredView(source, R.id.price_selection, "field 'priceSelectionView'");
    // The price hint is bound as the TextInputLayout wrapper, while the editable price is the
    // EditText bound further down.
    target.selectedPriceHint = Utils.findRequiredViewAsType(source, R.id.selected_price_label, "field 'selectedPriceHint'", TextInputLayout.class);
    target.selectedPriceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.selected_price_spinner, "field 'selectedPriceTypeSpinner'", Spinner.class);
    target.amountSelectionView = Utils.findRequiredView(source, R.id.amount_selection, "field 'amountSelectionView'");
    target.dateTimeSelectionView = Utils.findRequiredView(source, R.id.dateTime_selection, "field 'dateTimeSelectionView'");
    target.selectedDateValue = Utils.findRequiredViewAsType(source, R.id.selected_date_value, "field 'selectedDateValue'", TextView.class);
    target.commitTransaction = Utils.findRequiredViewAsType(source, R.id.commit_transaction_view, "field 'commitTransaction'", Button.class);
    target.selectedPrice = Utils.findRequiredViewAsType(source, R.id.selected_price_value, "field 'selectedPrice'", EditText.class);
    // The quantity field is bound as a TextView, so an EditText with this id also satisfies the
    // cast.
    target.selectedQuantity = Utils.findRequiredViewAsType(source, R.id.selected_amount_value, "field 'selectedQuantity'", TextView.class);
    target.currentPriceTv = Utils.findRequiredViewAsType(source, R.id.current_price_value, "field 'currentPriceTv'", TextView.class);
    target.copyCurrentPrice = Utils.findRequiredView(source, R.id.copy_current_price, "field 'copyCurrentPrice'");
    target.transactionTypeContainer = Utils.findRequiredView(source, R.id.transaction_type_container, "field 'transactionTypeContainer'");
  }

  @Override
  public void unbind() {
    TransactionBuilderActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity stops referencing its views.
    target.tabLayout = null;
    target.selectionContainer = null;
    target.boughtTabView = null;
    target.boughtTab = null;
    target.soldTabView = null;
    target.soldTab = null;
    target.coinSelectionView = null;
    target.currentPriceProgressBar = null;
    target.pairSelectionView = null;
    target.selectedPair = null;
    target.marketSelectionView = null;
    target.selectedMarket = null;
    target.priceSelectionView = null;
    target.selectedPriceHint = null;
    target.selectedPriceTypeSpinner = null;
    target.amountSelectionView = null;
    target.dateTimeSelectionView = null;
    target.selectedDateValue = null;
    target.commitTransaction = null;
    target.selectedPrice = null;
    target.selectedQuantity = null;
    target.currentPriceTv = null;
    target.copyCurrentPrice = null;
    target.transactionTypeContainer = null;

    // Base bindings are released after this activity's fields.
    super.unbind();
  }
}
