/*
 * Binds and clears the text view of a SimpleTextAdapter.ViewHolder. The constructor looks up
 * R.id.simple_text_view in the source view and stores it on the holder, and unbind nulls that
 * field and the target reference.
 */
package com.belredor.coinmarketcap.general.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class SimpleTextAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleTextAdapter.ViewHolder target;

  @UiThread
  public SimpleTextAdapter$ViewHolder_ViewBinding(SimpleTextAdapter.ViewHolder target, View source) {
    this.target = target;

    target.simpleTextView = Utils.findRequiredViewAsType(source, R.id.simple_text_view, "field 'simpleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleTextAdapter.ViewHolder target = this.target;
    // The target reference is cleared first, so unbind works only once per binding and a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleTextView = null;
  }
}
