/*
 * Connects the single text view of a selection row to the view holder's dataField, and sets it
 * back to null on unbind. Calling unbind a second time throws, because target is already cleared.
 */
package com.belredor.coinmarketcap.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class SimpleSelectionAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private SimpleSelectionAdapter.SimpleViewHolder target;

  @UiThread
  public SimpleSelectionAdapter$SimpleViewHolder_ViewBinding(SimpleSelectionAdapter.SimpleViewHolder target, View source) {
    this.target = target;

    // The view must exist under data_value as a TextView, and the field name labels the error if
    // it does not.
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
