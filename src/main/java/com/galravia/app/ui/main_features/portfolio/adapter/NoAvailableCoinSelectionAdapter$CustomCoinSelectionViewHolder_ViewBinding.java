/*
 * Connects a coin-selection row holder to its name, symbol and image views: the constructor looks
 * each one up by ID and stores it in the holder, throwing if one is missing or of another type,
 * and unbind() nulls them again.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class NoAvailableCoinSelectionAdapter$CustomCoinSelectionViewHolder_ViewBinding implements Unbinder {
  private NoAvailableCoinSelectionAdapter.CustomCoinSelectionViewHolder target;

  @UiThread
  public NoAvailableCoinSelectionAdapter$CustomCoinSelectionViewHolder_ViewBinding(
      NoAvailableCoinSelectionAdapter.CustomCoinSelectionViewHolder target, View source) {
    // Kept so unbind() knows which holder to clear.
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.coin_fullName, "field 'name'", TextView.class);
    target.symbol = Utils.findRequiredViewAsType(source, R.id.coin_symbol, "field 'symbol'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.coin_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoAvailableCoinSelectionAdapter.CustomCoinSelectionViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.symbol = null;
    target.image = null;
  }
}
