/*
 * Connects a PeopleAdapter.ViewHolder to the views of one inflated person row. The constructor
 * looks up six child views by id inside the given root and stores them on the holder's fields.
 * unbind sets all six back to null. The binding keeps its own reference to the holder, so it can
 * be unbound only once; a second call throws instead of clearing again.
 */
package com.galravia.app.ui.main_features.crypto_education.people;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class PeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PeopleAdapter.ViewHolder target;

  @UiThread
  public PeopleAdapter$ViewHolder_ViewBinding(PeopleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only under source. It fails with an exception naming the field if the
    // id is absent or the view is not of the stated type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.briefContent = Utils.findRequiredViewAsType(source, R.id.brief_content, "field 'briefContent'", TextView.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
    target.peopleTwitter = Utils.findRequiredViewAsType(source, R.id.people_twitter, "field 'peopleTwitter'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.title = null;
    target.briefContent = null;
    target.postImage = null;
    target.peopleTwitter = null;
    target.share = null;
  }
}
