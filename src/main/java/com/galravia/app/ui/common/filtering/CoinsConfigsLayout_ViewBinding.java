/*
 * Connects CoinsConfigsLayout's annotated view fields to views looked up by id, and clears them
 * again. The constructor fills every field from source and fails if an id is missing or its view
 * has the wrong type. unbind sets all the fields back to null, along with its own target
 * reference, so each binding can be unbound once.
 */
package com.galravia.app.ui.common.filtering;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.ui.LabelAndValueLayout;

public class CoinsConfigsLayout_ViewBinding implements Unbinder {
  private CoinsConfigsLayout target;

  @UiThread
  public CoinsConfigsLayout_ViewBinding(CoinsConfigsLayout target) {
    // Uses the layout itself as the root in which to search for views.
    this(target, target);
  }

  @UiThread
  public CoinsConfigsLayout_ViewBinding(CoinsConfigsLayout target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when its view is missing or has
    // another type.
    target.typeLabelView = Utils.findRequiredViewAsType(source, R.id.type_label, "field 'typeLabelView'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", LabelAndValueLayout.class);
    // divider1 is a plain View, so no type is checked for it.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.sortingBy = Utils.findRequiredViewAsType(source, R.id.sorting_by, "field 'sortingBy'", LabelAndValueLayout.class);
    target.percentageChange = Utils.findRequiredViewAsType(source, R.id.percentage_change, "field 'percentageChange'", LabelAndValueLayout.class);
    target.viewTypeLayout = Utils.findRequiredViewAsType(source, R.id.view_type, "field 'viewTypeLayout'", LabelAndValueLayout.class);
    target.priceMoreThan = Utils.findRequiredViewAsType(source, R.id.price_more_than, "field 'priceMoreThan'", LabelAndValueLayout.class);
    target.marketCapMoreThan = Utils.findRequiredViewAsType(source, R.id.market_cap_more_than, "field 'marketCapMoreThan'", LabelAndValueLayout.class);
    target.volumeMoreThan = Utils.findRequiredViewAsType(source, R.id.volume_more_than, "field 'volumeMoreThan'", LabelAndValueLayout.class);
    target.filtersEnabledNote = Utils.findRequiredViewAsType(source, R.id.filters_enabled_note, "field 'filtersEnabledNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsConfigsLayout target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeLabelView = null;
    target.currency = null;
    target.divider1 = null;
    target.sortingBy = null;
    target.percentageChange = null;
    target.viewTypeLayout = null;
    target.priceMoreThan = null;
    target.marketCapMoreThan = null;
    target.volumeMoreThan = null;
    target.filtersEnabledNote = null;
  }
}
