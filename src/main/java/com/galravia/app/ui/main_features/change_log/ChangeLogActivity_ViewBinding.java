/*
 * Looks up the toolbar and title views of ChangeLogActivity, assigns them to its fields, and
 * clears those fields again on unbind.
 */
package com.galravia.app.ui.main_features.change_log;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class ChangeLogActivity_ViewBinding implements Unbinder {
  private ChangeLogActivity target;

  @UiThread
  public ChangeLogActivity_ViewBinding(ChangeLogActivity target) {
    // With no explicit root, the window's decor view is searched, and that covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLogActivity_ViewBinding(ChangeLogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLogActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
