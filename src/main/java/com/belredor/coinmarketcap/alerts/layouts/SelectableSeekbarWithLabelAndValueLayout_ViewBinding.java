/*
 * ButterKnife binding for SelectableSeekbarWithLabelAndValueLayout: the constructor looks up each
 * of the seven child views by id in the source view, checks its type and stores it in the layout's
 * package-private fields. unbind clears them again. The layout's ButterKnife.bind(this) call in
 * onFinishInflate leads here, with the layout as both target and source.
 */
package com.belredor.coinmarketcap.alerts.layouts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class SelectableSeekbarWithLabelAndValueLayout_ViewBinding implements Unbinder {
  private SelectableSeekbarWithLabelAndValueLayout target;

  @UiThread
  public SelectableSeekbarWithLabelAndValueLayout_ViewBinding(SelectableSeekbarWithLabelAndValueLayout target) {
    // The layout is its own view root, so its children are searched directly.
    this(target, target);
  }

  @UiThread
  public SelectableSeekbarWithLabelAndValueLayout_ViewBinding(SelectableSeekbarWithLabelAndValueLayout target, View source) {
    this.target = target;

    // Throws when an id is missing or has another view type; the description string names the
    // field in that error.
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mPriceEstimateLabelTv = Utils.findRequiredViewAsType(source, R.id.price_estimate_label, "field 'mPriceEstimateLabelTv'", TextView.class);
    target.mMinusBtn = Utils.findRequiredViewAsType(source, R.id.minus, "field 'mMinusBtn'", Button.class);
    target.mPlusBtn = Utils.findRequiredViewAsType(source, R.id.plus, "field 'mPlusBtn'", Button.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mSwitch'", Switch.class);
    target.mPriceEstimateTv = Utils.findRequiredViewAsType(source, R.id.price_estimate_value, "field 'mPriceEstimateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectableSeekbarWithLabelAndValueLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above, and nulling the fields drops the
    // layout's references to the views.
    this.target = null;

    target.mSeekbar = null;
    target.mPercentage = null;
    target.mPriceEstimateLabelTv = null;
    target.mMinusBtn = null;
    target.mPlusBtn = null;
    target.mSwitch = null;
    target.mPriceEstimateTv = null;
  }
}
