/*
 * Binds the five views of the grid-style coin cell into the holder's fields and nulls them again
 * on unbind. Every lookup is required, so a layout that lacks any of these ids, or has a view of
 * another type there, makes binding throw.
 */
package com.galravia.app.ui.main_features.favourites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class FavouriteCoinsAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private FavouriteCoinsAdapter.GridViewHolder target;

  @UiThread
  public FavouriteCoinsAdapter$GridViewHolder_ViewBinding(FavouriteCoinsAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mName'", TextView.class);
    target.mSymbol = Utils.findRequiredViewAsType(source, R.id.symbol_label, "field 'mSymbol'", TextView.class);
    target.mCoinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mCoinLogo'", ImageView.class);
    target.mAlertImg = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'mAlertImg'", ImageView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteCoinsAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above instead of nulling
    // the fields twice.
    this.target = null;

    target.mName = null;
    target.mSymbol = null;
    target.mCoinLogo = null;
    target.mAlertImg = null;
    target.currentPrice = null;
  }
}
