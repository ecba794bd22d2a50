/*
 * Binds each annotated view field of CalculatorActivity by its id when the activity is created,
 * and clears them again on unbind. Each lookup is required, so a view whose id is absent from the
 * layout, or has the wrong type, makes binding fail and names the field in the error. unbind nulls
 * every field and then lets the parent binding clear its own views.
 */
package com.belredor.coinmarketcap.calculator;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class CalculatorActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private CalculatorActivity target;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    // Without an explicit source view, the activity window's decor view is used as the root to
    // search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target, View source) {
    // The parent binding handles the navigation drawer views before this class binds the converter
    // views.
    super(target, source);

    this.target = target;

    target.centerProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'centerProgressBar'", ProgressBar.class);
    target.topSpinner = Utils.findRequiredViewAsType(source, R.id.calculator_top_spinner, "field 'topSpinner'", SearchableSpinner.class);
    target.wholeScreen = Utils.findRequiredView(source, R.id.wholeScreen, "field 'wholeScreen'");
    target.clear = Utils.findRequiredViewAsType(source, R.id.calculator_clear_bt, "field 'clear'", Button.class);
    target.topProgressBar = Utils.findRequiredViewAsType(source, R.id.calculator_top_progress_bar, "field 'topProgressBar'", ProgressBar.class);
    target.swapSpinners = Utils.findRequiredView(source, R.id.swap_spinners_iv, "field 'swapSpinners'");
    target.topEditText = Utils.findRequiredViewAsType(source, R.id.calculator_top_selection_value, "field 'topEditText'", EditText.class);
    target.bottomEditText = Utils.findRequiredViewAsType(source, R.id.calculator_bottom_selection_value, "field 'bottomEditText'", EditText.class);
    target.bottomSpinner = Utils.findRequiredViewAsType(source, R.id.calculator_bottom_spinner, "field 'bottomSpinner'", SearchableSpinner.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.calculator_bottom_progress_bar, "field 'bottomProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CalculatorActivity target = this.target;
    // A second unbind call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerProgressBar = null;
    target.topSpinner = null;
    target.wholeScreen = null;
    target.clear = null;
    target.topProgressBar = null;
    target.swapSpinners = null;
    target.topEditText = null;
    target.bottomEditText = null;
    target.bottomSpinner = null;
    target.bottomProgressBar = null;

    super.unbind();
  }
}
