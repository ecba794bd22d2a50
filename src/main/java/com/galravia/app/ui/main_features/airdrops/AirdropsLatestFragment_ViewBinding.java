/*
 * Binds AirdropsLatestFragment's contentPlaceholder and categories fields to views found by id in
 * the given root. It fails with a message naming the field when a view is missing or has the wrong
 * type.
 */
package com.galravia.app.ui.main_features.airdrops;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class AirdropsLatestFragment_ViewBinding implements Unbinder {
  private AirdropsLatestFragment target;

  @UiThread
  public AirdropsLatestFragment_ViewBinding(AirdropsLatestFragment target, View source) {
    this.target = target;

    target.contentPlaceholder = Utils.findRequiredViewAsType(source, R.id.content_placeholder, "field 'contentPlaceholder'", ViewGroup.class);
    target.categories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categories'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirdropsLatestFragment target = this.target;
    // Nulling target first makes a second unbind throw. A subclass that overrides unbind has to
    // call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPlaceholder = null;
    target.categories = null;
  }
}
