/*
 * Finds the toolbar and its title view in the activity's decor view, or in a given root view, and
 * assigns them to the activity's fields. A missing view or a view of the wrong type fails at bind
 * time. unbind clears the fields again.
 */
package com.galravia.lib.features;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.R;

public class BaseLibActivity_ViewBinding implements Unbinder {
  private BaseLibActivity target;

  @UiThread
  public BaseLibActivity_ViewBinding(BaseLibActivity target) {
    // With no root view given, the lookup runs over the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseLibActivity_ViewBinding(BaseLibActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLibActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
