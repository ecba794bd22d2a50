/*
 * Binds the activity's view fields to views found in a layout and clears them again, on top of the
 * base activity's bindings. The one-argument constructor searches the window's decor view. The
 * two-argument constructor runs the base binding first and then assigns each field. unbind works
 * in the reverse order, nulling these fields before calling super.unbind().
 */
package com.belredor.coinmarketcap.generic_message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity_ViewBinding;

public class GenericMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GenericMessageActivity target;

  @UiThread
  public GenericMessageActivity_ViewBinding(GenericMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenericMessageActivity_ViewBinding(GenericMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws an exception naming the field when the id is absent, and
    // findRequiredViewAsType also checks the view's type. A layout missing any of these ids
    // therefore fails at binding time rather than later in the activity.
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.failureMsg = Utils.findRequiredView(source, R.id.failure_msg, "field 'failureMsg'");
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.topBannerImageView = Utils.findRequiredViewAsType(source, R.id.top_banner_image, "field 'topBannerImageView'", ImageView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.messageLeftImage = Utils.findRequiredViewAsType(source, R.id.message_left_image, "field 'messageLeftImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericMessageActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.button = null;
    target.failureMsg = null;
    target.messageTitle = null;
    target.topBannerImageView = null;
    target.progress = null;
    target.messageContent = null;
    target.messageLeftImage = null;

    super.unbind();
  }
}
