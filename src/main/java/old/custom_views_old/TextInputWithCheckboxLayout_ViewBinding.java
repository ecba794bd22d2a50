/*
 * Binds the layout's checkbox and text input layout into its fields by id, failing if either view
 * is absent or has another type. unbind sets both fields back to null. The single-argument
 * constructor looks the views up inside the layout itself.
 */
package old.custom_views_old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TextInputWithCheckboxLayout_ViewBinding implements Unbinder {
  private TextInputWithCheckboxLayout target;

  @UiThread
  public TextInputWithCheckboxLayout_ViewBinding(TextInputWithCheckboxLayout target) {
    this(target, target);
  }

  @UiThread
  public TextInputWithCheckboxLayout_ViewBinding(TextInputWithCheckboxLayout target, View source) {
    this.target = target;

    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'",
        CheckBox.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, com.belredor.coinmarketcap.R.id.text_input_layout, "field 'mTextInputLayout'",
        TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextInputWithCheckboxLayout target = this.target;
    // A cleared target marks this binder as used, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mTextInputLayout = null;
  }
}
