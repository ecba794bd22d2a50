/*
 * Binds the five views of a contract row to the fields of ContractAdapter.ViewHolder by resource
 * id, and clears those fields again in unbind. The constructor runs on the UI thread with the
 * inflated row as source. findRequiredViewAsType fails if a view is missing or has the wrong type,
 * and its message names the field.
 */
package com.belredor.coinmarketcap.mining.contracts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class ContractAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContractAdapter.ViewHolder target;

  @UiThread
  public ContractAdapter$ViewHolder_ViewBinding(ContractAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.contract_name, "field 'name'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.contract_price, "field 'price'", TextView.class);
    target.hashesPower = Utils.findRequiredViewAsType(source, R.id.contract_hashes_power, "field 'hashesPower'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.contract_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractAdapter.ViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.company = null;
    target.price = null;
    target.hashesPower = null;
    target.image = null;
  }
}
