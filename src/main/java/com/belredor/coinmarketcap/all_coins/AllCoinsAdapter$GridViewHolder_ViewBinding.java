/*
 * Fills the five view fields of a GridViewHolder from an item view, and clears them again on
 * unbind. The constructor looks up each view by id in source and casts it to the field's type,
 * failing if a view is missing or has the wrong type. unbind nulls the same fields.
 */
package com.belredor.coinmarketcap.all_coins;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class AllCoinsAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private AllCoinsAdapter.GridViewHolder target;

  @UiThread
  public AllCoinsAdapter$GridViewHolder_ViewBinding(AllCoinsAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names are used only in the error message when a lookup fails.
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TextView.class);
    target.mCoinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mCoinLogo'", ImageView.class);
    target.mSymbol = Utils.findRequiredViewAsType(source, R.id.symbol_label, "field 'mSymbol'", TextView.class);
    target.mAlertImg = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'mAlertImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCoinsAdapter.GridViewHolder target = this.target;
    // A second unbind call fails here, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPrice = null;
    target.mCoinLogo = null;
    target.mSymbol = null;
    target.mAlertImg = null;
    target.mName = null;
  }
}
