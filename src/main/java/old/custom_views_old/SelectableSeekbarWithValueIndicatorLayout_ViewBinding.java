/*
 * Binds the layout's four child views into its fields and clears them again on unbind. Each view
 * is found by id in a source view and checked for type. The one-argument constructor uses the
 * layout itself as the source. unbind may run once; a second call finds the target cleared and
 * throws IllegalStateException.
 */
package old.custom_views_old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class SelectableSeekbarWithValueIndicatorLayout_ViewBinding implements Unbinder {
  private SelectableSeekbarWithValueIndicatorLayout target;

  @UiThread
  public SelectableSeekbarWithValueIndicatorLayout_ViewBinding(
      SelectableSeekbarWithValueIndicatorLayout target) {
    this(target, target);
  }

  @UiThread
  public SelectableSeekbarWithValueIndicatorLayout_ViewBinding(
      SelectableSeekbarWithValueIndicatorLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and it uses
    // the quoted field name in its error message.
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'",
        SeekBar.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, android.support.design.R.id.checkbox, "field 'mCheckbox'",
        CheckBox.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'",
        TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectableSeekbarWithValueIndicatorLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekbar = null;
    target.mCheckbox = null;
    target.mPercentage = null;
    target.mLabel = null;
  }
}
