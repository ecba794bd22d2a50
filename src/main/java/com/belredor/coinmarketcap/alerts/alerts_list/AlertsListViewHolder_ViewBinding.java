/*
 * Connects an AlertsListViewHolder to the views in its row layout in ButterKnife's usual way. The
 * constructor looks up each view by id and assigns it to the holder's package-private field.
 * unbind sets those fields back to null so the holder no longer keeps the row's views.
 */
package com.belredor.coinmarketcap.alerts.alerts_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class AlertsListViewHolder_ViewBinding implements Unbinder {
  private AlertsListViewHolder target;

  @UiThread
  public AlertsListViewHolder_ViewBinding(AlertsListViewHolder target, View source) {
    this.target = target;

    target.priceBelowLabel = Utils.findRequiredViewAsType(source, R.id.price_below_label, "field 'priceBelowLabel'", TextView.class);
    target.coinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinName'", TextView.class);
    target.currentCoinPrice = Utils.findRequiredViewAsType(source, R.id.current_coin_price, "field 'currentCoinPrice'", TextView.class);
    target.priceAboveLabel = Utils.findRequiredViewAsType(source, R.id.price_above_label, "field 'priceAboveLabel'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'logo'", ImageView.class);
    // hasMatched is declared as a plain View, so it is looked up without a type check.
    target.hasMatched = Utils.findRequiredView(source, R.id.has_matched, "field 'hasMatched'");
    target.removeAction = Utils.findRequiredViewAsType(source, R.id.bottom_right_action, "field 'removeAction'", ImageView.class);
    target.priceBelow = Utils.findRequiredViewAsType(source, R.id.price_below, "field 'priceBelow'", TextView.class);
    target.priceAbove = Utils.findRequiredViewAsType(source, R.id.price_above, "field 'priceAbove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertsListViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind hits this check and
    // throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceBelowLabel = null;
    target.coinName = null;
    target.currentCoinPrice = null;
    target.priceAboveLabel = null;
    target.logo = null;
    target.hasMatched = null;
    target.removeAction = null;
    target.priceBelow = null;
    target.priceAbove = null;
  }
}
