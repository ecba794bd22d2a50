/*
 * Looks up the four views of ButtonWithTitleAndValueLayout by id and writes them into its fields,
 * then clears them again on unbind. The one-argument constructor uses the layout itself as the
 * root to search.
 */
package com.galravia.app.ui.main_features.billing.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class ButtonWithTitleAndValueLayout_ViewBinding implements Unbinder {
  private ButtonWithTitleAndValueLayout target;

  @UiThread
  public ButtonWithTitleAndValueLayout_ViewBinding(ButtonWithTitleAndValueLayout target) {
    this(target, target);
  }

  @UiThread
  public ButtonWithTitleAndValueLayout_ViewBinding(ButtonWithTitleAndValueLayout target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view has another type, so a
    // layout change shows up at bind time rather than later as a null field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.activeSubscription = Utils.findRequiredViewAsType(source, R.id.active_subscription, "field 'activeSubscription'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonWithTitleAndValueLayout target = this.target;
    // A second unbind throws, because target is cleared before the fields so that this instance
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.activeSubscription = null;
    target.description = null;
  }
}
