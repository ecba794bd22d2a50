/*
 * Connects CoinAlertFragment's four annotated fields to views found by id in a given root view.
 * ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * clears the same four fields and the target reference.
 */
package com.belredor.coinmarketcap.alerts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.layouts.SelectableSeekbarWithLabelAndValueLayout;

public class CoinAlertFragment_ViewBinding implements Unbinder {
  private CoinAlertFragment target;

  @UiThread
  public CoinAlertFragment_ViewBinding(CoinAlertFragment target, View source) {
    this.target = target;

    target.mPriceAbove = Utils.findRequiredViewAsType(source, R.id.price_above, "field 'mPriceAbove'", SelectableSeekbarWithLabelAndValueLayout.class);
    target.mPriceBelow = Utils.findRequiredViewAsType(source, R.id.price_below, "field 'mPriceBelow'", SelectableSeekbarWithLabelAndValueLayout.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencySpinner'", Spinner.class);
    target.mCurrentPriceTv = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'mCurrentPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinAlertFragment target = this.target;
    // Clearing the target on the first call makes a second unbind fail instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceAbove = null;
    target.mPriceBelow = null;
    target.currencySpinner = null;
    target.mCurrentPriceTv = null;
  }
}
