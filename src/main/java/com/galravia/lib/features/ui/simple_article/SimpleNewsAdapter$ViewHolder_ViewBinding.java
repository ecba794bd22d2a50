/*
 * Binds and releases the views of one simple news row. The constructor looks up each view by id
 * under the row's root and writes it into the holder's fields. It fails if a required view is
 * missing or has the wrong type. unbind clears those fields, and only one unbind call is allowed
 * per binding.
 */
package com.galravia.lib.features.ui.simple_article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class SimpleNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SimpleNewsAdapter.ViewHolder target;

  @UiThread
  public SimpleNewsAdapter$ViewHolder_ViewBinding(SimpleNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The share view is bound as a plain View, so any clickable layout element works.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleNewsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.description = null;
    target.share = null;
  }
}
