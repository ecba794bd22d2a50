/*
 * Assigns the five views of a coin grid cell from the item view to CoinsSearchViewHolder's fields
 * and clears them again on unbind.
 */
package com.galravia.app.ui.main_features.cmc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class CoinsSearchViewHolder_ViewBinding implements Unbinder {
  private CoinsSearchViewHolder target;

  /**
   * Only a root-view constructor exists because a view holder has no window to search; source is
   * the cell's item view.
   */
  @UiThread
  public CoinsSearchViewHolder_ViewBinding(CoinsSearchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the view has a different
    // type, so item_coin_grid must contain all five ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'name'", TextView.class);
    target.alertExistsIndicator = Utils.findRequiredViewAsType(source, R.id.ic_alert, "field 'alertExistsIndicator'", ImageView.class);
    target.coinLogo = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'coinLogo'", ImageView.class);
    target.symbol = Utils.findRequiredViewAsType(source, R.id.symbol_label, "field 'symbol'", TextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsSearchViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.alertExistsIndicator = null;
    target.coinLogo = null;
    target.symbol = null;
    target.currentPrice = null;
  }
}
