/*
 * Connects GenericMessageActivity's four view fields to views in its layout using Butter Knife's
 * lookup helpers, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor takes any root view, lets the base binding
 * bind its fields first, then fills this activity's fields.
 */
package com.galravia.lib.features.generic_message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class GenericMessageActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private GenericMessageActivity target;

  @UiThread
  public GenericMessageActivity_ViewBinding(GenericMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenericMessageActivity_ViewBinding(GenericMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or has another view
    // type, so the layout must contain all four ids.
    target.topBannerImageView = Utils.findRequiredViewAsType(source, R.id.top_banner_image, "field 'topBannerImageView'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, com.facebook.ads.R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    GenericMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the exception above instead of
    // running twice.
    this.target = null;

    target.topBannerImageView = null;
    target.messageTitle = null;
    target.messageContent = null;
    target.button = null;

    super.unbind();
  }
}
