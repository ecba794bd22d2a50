/*
 * Connects the fragment's view fields to the views under a root view by id, and disconnects them
 * again. The constructor fills each field in turn, and unbind sets the same fields back to null.
 * After that, the fragment's own null checks in its error and progress code keep late callbacks
 * from touching cleared views.
 */
package com.galravia.app.ui.main_features.calculator;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class CalculatorFragment_ViewBinding implements Unbinder {
  private CalculatorFragment target;

  @UiThread
  public CalculatorFragment_ViewBinding(CalculatorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root, and the typed lookups also throw if
    // the view is not of the given class; the field name goes into the message.
    target.topEditText = Utils.findRequiredViewAsType(source, R.id.calculator_top_selection_value, "field 'topEditText'", EditText.class);
    target.wholeScreen = Utils.findRequiredView(source, R.id.wholeScreen, "field 'wholeScreen'");
    target.bottomEditText = Utils.findRequiredViewAsType(source, R.id.calculator_bottom_selection_value, "field 'bottomEditText'", EditText.class);
    target.topProgressBar = Utils.findRequiredViewAsType(source, R.id.calculator_top_progress_bar, "field 'topProgressBar'", ProgressBar.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.calculator_bottom_progress_bar, "field 'bottomProgressBar'", ProgressBar.class);
    target.topSpinner = Utils.findRequiredViewAsType(source, R.id.calculator_top_spinner, "field 'topSpinner'", SearchableSpinner.class);
    target.bottomSpinner = Utils.findRequiredViewAsType(source, R.id.calculator_bottom_spinner, "field 'bottomSpinner'", SearchableSpinner.class);
    target.swapSpinners = Utils.findRequiredView(source, R.id.swap_spinners_iv, "field 'swapSpinners'");
    target.centerProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'centerProgressBar'", ProgressBar.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.calculator_clear_bt, "field 'clear'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorFragment target = this.target;
    // unbind works only once: it drops the target first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same fields that the constructor set are cleared here, so the fragment keeps no view
    // past the binding.
    target.topEditText = null;
    target.wholeScreen = null;
    target.bottomEditText = null;
    target.topProgressBar = null;
    target.bottomProgressBar = null;
    target.topSpinner = null;
    target.bottomSpinner = null;
    target.swapSpinners = null;
    target.centerProgressBar = null;
    target.clear = null;
  }
}
