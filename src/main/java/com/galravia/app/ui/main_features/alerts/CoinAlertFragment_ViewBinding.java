/*
 * Binds CoinAlertFragment's four annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor resolves each id with
 * findRequiredViewAsType, which fails when a view is missing or has another type, and unbind nulls
 * the fields and may run only once.
 */
package com.galravia.app.ui.main_features.alerts;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.alerts.layouts.SelectableSeekbarWithLabelAndValueLayout;

public class CoinAlertFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are cleared.
   */
  private CoinAlertFragment target;

  @UiThread
  public CoinAlertFragment_ViewBinding(CoinAlertFragment target, View source) {
    this.target = target;

    // The quoted field names appear in the error raised when a lookup fails.
    target.mCurrentPriceTv = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'mCurrentPriceTv'", TextView.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencySpinner'", Spinner.class);
    target.mPriceAbove = Utils.findRequiredViewAsType(source, R.id.price_above, "field 'mPriceAbove'", SelectableSeekbarWithLabelAndValueLayout.class);
    target.mPriceBelow = Utils.findRequiredViewAsType(source, R.id.price_below, "field 'mPriceBelow'", SelectableSeekbarWithLabelAndValueLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinAlertFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code touching these fields sees null.
    target.mCurrentPriceTv = null;
    target.currencySpinner = null;
    target.mPriceAbove = null;
    target.mPriceBelow = null;
  }
}
