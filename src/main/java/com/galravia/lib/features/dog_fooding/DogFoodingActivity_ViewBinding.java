/*
 * Adds the percentile text view on top of the toolbar bindings of BaseLibActivity_ViewBinding.
 * unbind clears that view, then hands off to the parent to clear the toolbar fields.
 */
package com.galravia.lib.features.dog_fooding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class DogFoodingActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private DogFoodingActivity target;

  @UiThread
  public DogFoodingActivity_ViewBinding(DogFoodingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DogFoodingActivity_ViewBinding(DogFoodingActivity target, View source) {
    // The parent constructor binds the toolbar and title before this class binds its own view.
    super(target, source);

    this.target = target;

    target.userPercentile = Utils.findRequiredViewAsType(source, R.id.user_percentile, "field 'userPercentile'", TextView.class);
  }

  @Override
  public void unbind() {
    DogFoodingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPercentile = null;

    // The parent clears its own target separately, so a second unbind here throws before it is
    // reached.
    super.unbind();
  }
}
