/*
 * Binds GiveawayActivity's view fields to views looked up by id, after the base binding's
 * constructor has run, and clears them again on unbind. Each lookup casts to the field's type
 * where one is needed and passes the field's name along with the id.
 */
package com.belredor.coinmarketcap.giveaway;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity_ViewBinding;

public class GiveawayActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private GiveawayActivity target;

  @UiThread
  public GiveawayActivity_ViewBinding(GiveawayActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveawayActivity_ViewBinding(GiveawayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.topBannerImageView = Utils.findRequiredViewAsType(source, R.id.top_banner_image, "field 'topBannerImageView'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.failureMsg = Utils.findRequiredView(source, R.id.failure_msg, "field 'failureMsg'");
    target.giveawayContentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'giveawayContentContainer'");
    target.giveawayLeftImage = Utils.findRequiredViewAsType(source, R.id.message_left_image, "field 'giveawayLeftImage'", ImageView.class);
    target.giveawayMessage = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'giveawayMessage'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.giveawayTitle = Utils.findRequiredViewAsType(source, R.id.giveaway_title, "field 'giveawayTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GiveawayActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBannerImageView = null;
    target.button = null;
    target.failureMsg = null;
    target.giveawayContentContainer = null;
    target.giveawayLeftImage = null;
    target.giveawayMessage = null;
    target.progress = null;
    target.giveawayTitle = null;

    // The base class is unbound last, after this subclass has released its own fields.
    super.unbind();
  }
}
