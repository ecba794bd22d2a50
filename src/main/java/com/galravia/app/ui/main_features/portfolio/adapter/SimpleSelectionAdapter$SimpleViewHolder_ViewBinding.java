/*
 * Connects the data_value text view of a SimpleSelectionAdapter row holder to its dataField, and
 * clears it again on unbind. Unbind may run only once per binding: a second call finds target null
 * and throws.
 */
package com.galravia.app.ui.main_features.portfolio.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class SimpleSelectionAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private SimpleSelectionAdapter.SimpleViewHolder target;

  @UiThread
  public SimpleSelectionAdapter$SimpleViewHolder_ViewBinding(SimpleSelectionAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception when the row layout has no data_value view or that view is not a
    // TextView.
    target.dataField = Utils.findRequiredViewAsType(source, R.id.data_value, "field 'dataField'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleSelectionAdapter.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataField = null;
  }
}
