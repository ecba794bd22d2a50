/*
 * Fills and clears the list and progress fields of a SimpleNewsBaseFragment from its root view;
 * only one unbind call is allowed, and it resets both fields to null.
 */
package com.galravia.lib.features.ui.simple_article;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class SimpleNewsBaseFragment_ViewBinding implements Unbinder {
  private SimpleNewsBaseFragment target;

  @UiThread
  public SimpleNewsBaseFragment_ViewBinding(SimpleNewsBaseFragment target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleNewsBaseFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress = null;
  }
}
