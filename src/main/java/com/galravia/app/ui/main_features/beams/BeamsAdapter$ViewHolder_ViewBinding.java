/*
 * Looks up the eight views of a beam row by id and assigns them to the BeamsAdapter.ViewHolder
 * fields, then nulls them all on unbind. Seven are fetched with a type check; projectContainer
 * only has to exist, because the holder stores it as a plain View.
 */
package com.galravia.app.ui.main_features.beams;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class BeamsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BeamsAdapter.ViewHolder target;

  @UiThread
  public BeamsAdapter$ViewHolder_ViewBinding(BeamsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.createdAt = Utils.findRequiredViewAsType(source, R.id.created_at, "field 'createdAt'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'", TextView.class);
    target.thumbNail = Utils.findRequiredViewAsType(source, R.id.project_thumb_image, "field 'thumbNail'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.projectContainer = Utils.findRequiredView(source, R.id.project_container, "field 'projectContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BeamsAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because target is set to null by the first
    // call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.description = null;
    target.category = null;
    target.createdAt = null;
    target.user = null;
    target.userTitle = null;
    target.thumbNail = null;
    target.projectName = null;
    target.projectContainer = null;
  }
}
