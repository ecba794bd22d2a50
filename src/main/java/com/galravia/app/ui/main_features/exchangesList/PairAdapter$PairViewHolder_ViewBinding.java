/*
 * Finds the name, symbol and image views of a PairAdapter.PairViewHolder in an item view and
 * assigns them; unbind nulls them and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.galravia.app.ui.main_features.exchangesList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class PairAdapter$PairViewHolder_ViewBinding implements Unbinder {
  private PairAdapter.PairViewHolder target;

  @UiThread
  public PairAdapter$PairViewHolder_ViewBinding(PairAdapter.PairViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails right away, naming
    // the field in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.coin_fullName, "field 'name'", TextView.class);
    target.pairSymbol = Utils.findRequiredViewAsType(source, R.id.coin_symbol, "field 'pairSymbol'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.coin_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairAdapter.PairViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.pairSymbol = null;
    target.image = null;
  }
}
