/*
 * Links the five view fields of CoinsSearchViewHolder to views under the item's root view, and
 * clears them again on unbind so the holder no longer keeps those views.
 */
package com.belredor.coinmarketcap.general.cmc_coins_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class CoinsSearchViewHolder_ViewBinding implements Unbinder {
  private CoinsSearchViewHolder target;

  @UiThread
  public CoinsSearchViewHolder_ViewBinding(CoinsSearchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated item layout or the view has
    // another type, and names the field in the message.
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TextView.class);
    target.coinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'coinLogo'", ImageView.class);
    target.alertExistsIndicator = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'alertExistsIndicator'", ImageView.class);
    target.symbol = Utils.findRequiredViewAsType(source, R.id.symbol_label, "field 'symbol'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsSearchViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPrice = null;
    target.coinLogo = null;
    target.alertExistsIndicator = null;
    target.symbol = null;
    target.name = null;
  }
}
