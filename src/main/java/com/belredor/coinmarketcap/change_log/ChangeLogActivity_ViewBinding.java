/*
 * Connects ChangeLogActivity's toolbar and toolbar title fields to the views of its screen; the
 * constructor binds them, and a single unbind call undoes that while a second one throws.
 */
package com.belredor.coinmarketcap.change_log;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

/**
 * Binds the screen's views to its fields by resource id. unbind() sets them back to null.
 */
public class ChangeLogActivity_ViewBinding implements Unbinder {
  private ChangeLogActivity target;

  @UiThread
  public ChangeLogActivity_ViewBinding(ChangeLogActivity target) {
    // Looks the views up in the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLogActivity_ViewBinding(ChangeLogActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
  }
}
