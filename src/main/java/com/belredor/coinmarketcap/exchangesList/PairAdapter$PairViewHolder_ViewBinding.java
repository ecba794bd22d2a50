/*
 * Looks up the image, symbol and name views of one pair row inside a source view and stores them
 * in the row holder's fields. unbind clears those fields again. It drops its holder reference
 * first, so a second call fails instead of clearing twice.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class PairAdapter$PairViewHolder_ViewBinding implements Unbinder {
  private PairAdapter.PairViewHolder target;

  @UiThread
  public PairAdapter$PairViewHolder_ViewBinding(PairAdapter.PairViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.coin_image, "field 'image'", ImageView.class);
    target.pairSymbol = Utils.findRequiredViewAsType(source, R.id.coin_symbol, "field 'pairSymbol'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.coin_fullName, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairAdapter.PairViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.pairSymbol = null;
    target.name = null;
  }
}
