/*
 * Connects the eight view fields of AppFullGraphBaseLayout to the children with matching ids, and
 * clears them again on unbind. The constructors look up each id under a source view and cast it to
 * the field's type. unbind nulls every field and the binding's own reference, so a second unbind
 * throws.
 */
package com.belredor.coinmarketcap.graphs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class AppFullGraphBaseLayout_ViewBinding implements Unbinder {
  private AppFullGraphBaseLayout target;

  /**
   * Searches the layout's own children.
   */
  @UiThread
  public AppFullGraphBaseLayout_ViewBinding(AppFullGraphBaseLayout target) {
    this(target, target);
  }

  @UiThread
  public AppFullGraphBaseLayout_ViewBinding(AppFullGraphBaseLayout target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so the layout must contain all eight views.
    target.mDurationRadioGroup = Utils.findRequiredViewAsType(source, R.id.duration_radio_group, "field 'mDurationRadioGroup'", RadioGroup.class);
    target.mSelectedValuePrimary = Utils.findRequiredViewAsType(source, R.id.selected_value_primary, "field 'mSelectedValuePrimary'", TextView.class);
    target.highestValueTv = Utils.findRequiredViewAsType(source, R.id.highest_value, "field 'highestValueTv'", TextView.class);
    target.mSelectedValueSecondary = Utils.findRequiredViewAsType(source, R.id.selected_value_secondary, "field 'mSelectedValueSecondary'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.graph, "field 'mLineChart'", AppLineGraphBaseLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.lowestValueTv = Utils.findRequiredViewAsType(source, R.id.lowest_value, "field 'lowestValueTv'", TextView.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencySpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppFullGraphBaseLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.mDurationRadioGroup = null;
    target.mSelectedValuePrimary = null;
    target.highestValueTv = null;
    target.mSelectedValueSecondary = null;
    target.mLineChart = null;
    target.mProgress = null;
    target.lowestValueTv = null;
    target.currencySpinner = null;
  }
}
