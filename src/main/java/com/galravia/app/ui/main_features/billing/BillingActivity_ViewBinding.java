/*
 * Binds the list container, spinner and message of BillingActivity, from the decor view or a given
 * root, after the base binding has bound its own views. unbind clears these fields, then the
 * base's.
 */
package com.galravia.app.ui.main_features.billing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class BillingActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private BillingActivity target;

  @UiThread
  public BillingActivity_ViewBinding(BillingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingActivity_ViewBinding(BillingActivity target, View source) {
    super(target, source);

    this.target = target;

    // A view that is missing or of another type makes this throw, so the layout must hold all
    // three.
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'itemsContainer'", ViewGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
  }

  @Override
  public void unbind() {
    BillingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsContainer = null;
    target.progress = null;
    target.noDataFound = null;

    // The base is cleared last, the reverse of the constructor, which binds it first.
    super.unbind();
  }
}
