/*
 * Connects PreferenceActivity's toolbar and toolbar title fields to the views on its screen when
 * constructed, and detaches them in unbind, which may run only once.
 */
package com.belredor.coinmarketcap.settings;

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
public class PreferenceActivity_ViewBinding implements Unbinder {
  private PreferenceActivity target;

  @UiThread
  public PreferenceActivity_ViewBinding(PreferenceActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferenceActivity_ViewBinding(PreferenceActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each lookup throws if the id is absent or the view is not of the named class, so a missing
    // toolbar fails here rather than later.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
