/*
 * Implements the ButterKnife Unbinder for MiningEquipmentViewHolder. The constructor finds each
 * bound view in the row and assigns it to the holder's field, and unbind clears them again. Six
 * views are looked up as required, while powerConsumption, type and algorithm are optional, which
 * is why those three can be null in the holder.
 */
package com.belredor.coinmarketcap.mining.equipment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class MiningEquipmentViewHolder_ViewBinding implements Unbinder {
  private MiningEquipmentViewHolder target;

  @UiThread
  public MiningEquipmentViewHolder_ViewBinding(MiningEquipmentViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in ButterKnife's error messages. Required lookups fail when
    // the id is missing, whereas optional lookups give null.
    target.powerConsumption = Utils.findOptionalViewAsType(source, R.id.mining_equipment_power_consumption_value, "field 'powerConsumption'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.mining_equipment_name, "field 'name'", TextView.class);
    target.availableCoinImage = Utils.findRequiredViewAsType(source, R.id.available_coin, "field 'availableCoinImage'", ImageView.class);
    target.equipmentImage = Utils.findRequiredViewAsType(source, R.id.mining_equipment_image, "field 'equipmentImage'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.mining_equipment_company_name, "field 'companyName'", TextView.class);
    target.type = Utils.findOptionalViewAsType(source, R.id.mining_equipment_type_value, "field 'type'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.mining_equipment_cost_value, "field 'cost'", TextView.class);
    target.hashingPower = Utils.findRequiredViewAsType(source, R.id.mining_equipment_hashpower_value, "field 'hashingPower'", TextView.class);
    target.algorithm = Utils.findOptionalViewAsType(source, R.id.mining_equipment_algorithm_value, "field 'algorithm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiningEquipmentViewHolder target = this.target;
    // Only one unbind is allowed; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field so the holder no longer refers to the row's views.
    target.powerConsumption = null;
    target.name = null;
    target.availableCoinImage = null;
    target.equipmentImage = null;
    target.companyName = null;
    target.type = null;
    target.cost = null;
    target.hashingPower = null;
    target.algorithm = null;
  }
}
