/*
 * Binds the five views of AllCoinsAdapter.GridViewHolder (name, symbol, logo, alert icon and
 * price) by id within the item view, and clears them on unbind.
 */
package com.galravia.app.ui.main_features.all_coins;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class AllCoinsAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private AllCoinsAdapter.GridViewHolder target;

  @UiThread
  public AllCoinsAdapter$GridViewHolder_ViewBinding(AllCoinsAdapter.GridViewHolder target,
      View source) {
    // Storing target lets unbind null out the same holder's fields later. Each lookup throws if
    // the item layout lacks the id or holds a view of another type.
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
    AllCoinsAdapter.GridViewHolder target = this.target;
    // A second call to unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mSymbol = null;
    target.mCoinLogo = null;
    target.mAlertImg = null;
    target.currentPrice = null;
  }
}
