/*
 * Connects the symbol, icon and name views of a coin-selection row to its view holder fields, and
 * clears them on unbind. Lookups happen once in the constructor. A second unbind call is rejected
 * with an IllegalStateException.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class NoAvailableCoinSelectionAdapter$CustomCoinSelectionViewHolder_ViewBinding implements Unbinder {
  private NoAvailableCoinSelectionAdapter.CustomCoinSelectionViewHolder target;

  @UiThread
  public NoAvailableCoinSelectionAdapter$CustomCoinSelectionViewHolder_ViewBinding(NoAvailableCoinSelectionAdapter.CustomCoinSelectionViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist under its id with the stated type, and the quoted field name labels the
    // error if it does not.
    target.symbol = Utils.findRequiredViewAsType(source, R.id.coin_symbol, "field 'symbol'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.coin_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.coin_fullName, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoAvailableCoinSelectionAdapter.CustomCoinSelectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.symbol = null;
    target.image = null;
    target.name = null;
  }
}
