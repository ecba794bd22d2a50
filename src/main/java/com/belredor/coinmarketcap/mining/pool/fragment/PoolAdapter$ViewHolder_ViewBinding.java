/*
 * Connects the six views of one pool list row to the fields of PoolAdapter.ViewHolder, and later
 * clears them. The constructor looks up each view by id inside the row and checks its type. Unbind
 * drops the same references and can run only once per binding.
 */
package com.belredor.coinmarketcap.mining.pool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class PoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PoolAdapter.ViewHolder target;

  @UiThread
  public PoolAdapter$ViewHolder_ViewBinding(PoolAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another type;
    // the field name string only labels that error.
    target.avgFee = Utils.findRequiredViewAsType(source, R.id.avg_fee, "field 'avgFee'", TextView.class);
    target.poolSupportingCoin = Utils.findRequiredViewAsType(source, R.id.pool_supporting_coin, "field 'poolSupportingCoin'", TextView.class);
    target.poolItemUrlImg = Utils.findRequiredViewAsType(source, R.id.pool_item_url_img, "field 'poolItemUrlImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.pool_image, "field 'logo'", ImageView.class);
    target.poolLocation = Utils.findRequiredViewAsType(source, R.id.pool_location, "field 'poolLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avgFee = null;
    target.poolSupportingCoin = null;
    target.poolItemUrlImg = null;
    target.name = null;
    target.logo = null;
    target.poolLocation = null;
  }
}
