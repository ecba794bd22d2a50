/*
 * Butter Knife binding for the fragment. The constructor finds the four views by id under the
 * given root and assigns them to the fragment's fields, throwing an exception that names the field
 * if one is missing. unbind clears those fields again.
 */
package com.belredor.coinmarketcap.mining.equipment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class MiningEquipmentFragment_ViewBinding implements Unbinder {
  private MiningEquipmentFragment target;

  @UiThread
  public MiningEquipmentFragment_ViewBinding(MiningEquipmentFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mining_equipment_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.dataRetrievalFailure = Utils.findRequiredView(source, R.id.no_data_found_container, "field 'dataRetrievalFailure'");
    target.source = Utils.findRequiredViewAsType(source, R.id.mining_equipment_source, "field 'source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiningEquipmentFragment target = this.target;
    // A second unbind is rejected, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.recyclerView = null;
    target.dataRetrievalFailure = null;
    target.source = null;
  }
}
