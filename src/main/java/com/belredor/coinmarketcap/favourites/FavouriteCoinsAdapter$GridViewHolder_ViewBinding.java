/*
 * Copies the five views of a grid cell into the matching fields of a GridViewHolder, and clears
 * them on unbind. Every lookup here is required, so the grid layout must contain all five ids or
 * binding fails at construction.
 */
package com.belredor.coinmarketcap.favourites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class FavouriteCoinsAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private FavouriteCoinsAdapter.GridViewHolder target;

  @UiThread
  public FavouriteCoinsAdapter$GridViewHolder_ViewBinding(FavouriteCoinsAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    target.mCoinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mCoinLogo'", ImageView.class);
    target.mAlertImg = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'mAlertImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mName'", TextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TextView.class);
    target.mSymbol = Utils.findRequiredViewAsType(source, R.id.symbol_label, "field 'mSymbol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteCoinsAdapter.GridViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinLogo = null;
    target.mAlertImg = null;
    target.mName = null;
    target.currentPrice = null;
    target.mSymbol = null;
  }
}
