/*
 * Connects the seven view fields of SelectableSeekbarWithLabelAndValueLayout to their children by
 * resource id, and disconnects them again. The constructor looks up each required view and assigns
 * it. unbind nulls the same fields and allows only one call per binding.
 */
package com.galravia.app.ui.main_features.alerts.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class SelectableSeekbarWithLabelAndValueLayout_ViewBinding implements Unbinder {

  private SelectableSeekbarWithLabelAndValueLayout target;

  @UiThread
  public SelectableSeekbarWithLabelAndValueLayout_ViewBinding(SelectableSeekbarWithLabelAndValueLayout target) {
    // Uses the layout as its own search root, since init inflates the children directly into it.
    this(target, target);
  }

  @UiThread
  public SelectableSeekbarWithLabelAndValueLayout_ViewBinding(SelectableSeekbarWithLabelAndValueLayout target,
                                                              View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, and names the field
    // in its message.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mSwitch'", Switch.class);
    target.mPriceEstimateLabelTv = Utils.findRequiredViewAsType(source, R.id.price_estimate_label, "field 'mPriceEstimateLabelTv'", TextView.class);
    target.mPriceEstimateTv = Utils.findRequiredViewAsType(source, R.id.price_estimate_value, "field 'mPriceEstimateTv'", TextView.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mPlusBtn = Utils.findRequiredViewAsType(source, R.id.plus, "field 'mPlusBtn'", Button.class);
    target.mMinusBtn = Utils.findRequiredViewAsType(source, R.id.minus, "field 'mMinusBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectableSeekbarWithLabelAndValueLayout target = this.target;
    // Clearing target before nulling the fields makes any second unbind throw instead of running
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Drops the layout's references to its child views.
    target.mSwitch = null;
    target.mPriceEstimateLabelTv = null;
    target.mPriceEstimateTv = null;
    target.mPercentage = null;
    target.mSeekbar = null;
    target.mPlusBtn = null;
    target.mMinusBtn = null;
  }
}
