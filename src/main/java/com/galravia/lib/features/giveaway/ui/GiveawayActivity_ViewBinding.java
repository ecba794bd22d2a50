/*
 * Binds GiveawayActivity's banner, title, message and button fields to layout views with Butter
 * Knife helpers, after the base binding has bound its own fields, and sets them to null on unbind.
 * The one-argument form searches from the window's decor view. The message field is looked up
 * through the message_content id, the same id the generic message screen uses.
 */
package com.galravia.lib.features.giveaway.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;

public class GiveawayActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private GiveawayActivity target;

  @UiThread
  public GiveawayActivity_ViewBinding(GiveawayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveawayActivity_ViewBinding(GiveawayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or has another view type.
    target.topBannerImageView = Utils.findRequiredViewAsType(source, R.id.top_banner_image, "field 'topBannerImageView'", ImageView.class);
    target.giveawayTitle = Utils.findRequiredViewAsType(source, R.id.giveaway_title, "field 'giveawayTitle'", TextView.class);
    target.giveawayMessage = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'giveawayMessage'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, com.facebook.ads.R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    GiveawayActivity target = this.target;
    // The target reference also marks whether the binding is active: once unbind sets it to null,
    // any further call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBannerImageView = null;
    target.giveawayTitle = null;
    target.giveawayMessage = null;
    target.button = null;

    super.unbind();
  }
}
